package com.elrolor.hdbaselibrary.common.callback;

/**
 * The server's JSON envelope: {"code":200,"message":"...","data":...}. Gson fills the public fields.
 */
public class ElroLorResult<T> {
    public int code;
    public String message;
    public T data;

    /**
     * Only code 200 counts as success; any other code carries the failure in message.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
