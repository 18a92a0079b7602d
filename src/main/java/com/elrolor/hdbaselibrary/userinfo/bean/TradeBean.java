package com.elrolor.hdbaselibrary.userinfo.bean;

/**
 * A trade (line of business) offered when registering: its name and icon resource.
 */
public class TradeBean {
    private String name;
    private int icon;

    public TradeBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
