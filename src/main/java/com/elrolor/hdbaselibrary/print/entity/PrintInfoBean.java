package com.elrolor.hdbaselibrary.print.entity;

/**
 * A saved printer: its id and bluetooth address.
 */
public class PrintInfoBean {
    private int id;
    private String mac;

    public PrintInfoBean(int id, String mac) {
        this.id = id;
        this.mac = mac;
    }

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }
}
