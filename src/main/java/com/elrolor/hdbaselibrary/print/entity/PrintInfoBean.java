package com.elrolor.hdbaselibrary.print.entity;

/**
 * A saved printer: its bluetooth address, which PrinterManager reconnects to (the id it was saved
 * with is not needed for that).
 */
public class PrintInfoBean {
    private String mac;

    public PrintInfoBean(int id, String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
