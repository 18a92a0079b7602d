package com.elrolor.hdbaselibrary.common.callback;

import java.io.IOException;

/**
 * Thrown by TokenInterceptor: code 1 is no login (401), 2 a connect failure, 3 a timeout.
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
