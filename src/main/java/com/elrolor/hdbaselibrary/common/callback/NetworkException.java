package com.elrolor.hdbaselibrary.common.callback;

import java.io.IOException;

/**
 * Thrown by TokenInterceptor: code 1 is no login (a 401 answer), 2 a server that cannot be reached
 * or a connect timeout, 3 a response timeout or a broken connection.
 */
public class NetworkException extends IOException {
    private int code;
    private String msg;

    public NetworkException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
