// Stand-in for the maker's network library: a service's answer.
package com.viewstreetvr.net.net;

public class DataResponse<T> {

    private final boolean success;
    private final T data;
    private final String message;

    public DataResponse(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public boolean success() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
