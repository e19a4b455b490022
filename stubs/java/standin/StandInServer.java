// Stand-in for the servers the app reaches over plain HTTP, answering from the files of stubs/data:
// Baidu's street-data query (sv.map.baidu.com/?qt=qsdata&x=X&y=Y, Baidu Mercator metres) gives the
// panorama of baidu/panoramas.txt nearest to x,y within RADIUS metres; the map file host
// (files.example) serves the file at the request's path. The test run starts it (see pom.xml).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    /** A panorama farther than this from the queried point is not found. */
    private static final double RADIUS = 300;

    private final HttpServer server;
    private final File data;

    /** Listens on the loopback address at port, serving from the folder data. */
    public StandInServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        int status = 200;
        byte[] body;
        try {
            if ("files.example".equals(host)) {
                body = Files.readAllBytes(new File(data, exchange.getRequestURI().getPath()).toPath());
            } else if ("sv.map.baidu.com".equals(host)) {
                body = streetData(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new NoSuchFileException(host);
            }
        } catch (NoSuchFileException e) {
            status = 404;
            body = new byte[0];
        } catch (RuntimeException e) {
            status = 400;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The street-data reply for the query's x and y; a query without both is refused. */
    private String streetData(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String param : query.split("&")) {
            params.put(param.split("=")[0], param.substring(param.indexOf('=') + 1));
        }
        double x = Double.parseDouble(params.get("x"));
        double y = Double.parseDouble(params.get("y"));
        String nearest = null;
        double distance = RADIUS;
        for (String line : Files.readAllLines(new File(data, "baidu/panoramas.txt").toPath())) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] panorama = line.split(" ");
            double d = Math.hypot(Double.parseDouble(panorama[1]) - x, Double.parseDouble(panorama[2]) - y);
            if (d <= distance) {
                distance = d;
                nearest = panorama[0];
            }
        }
        return nearest == null ? "{\"content\":[]}" : "{\"content\":[{\"ID\":\"" + nearest + "\"}]}";
    }
}
