// Stand-in for the maker's network library: hands out the service stand-ins.
package com.viewstreetvr.net.net;

import com.google.gson.Gson;
import com.viewstreetvr.net.net.common.CommonApiService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        if (service == CommonApiService.class) {
            return service.cast(new LocalCommonApiService());
        }
        throw new IllegalArgumentException("No service " + service.getName());
    }

    /**
     * Reads a server data file (class path net/<name>) as JSON.
     */
    static <T> T readData(String name, Type type) {
        try (Reader reader = new InputStreamReader(HttpUtils.class.getResourceAsStream("/net/" + name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
