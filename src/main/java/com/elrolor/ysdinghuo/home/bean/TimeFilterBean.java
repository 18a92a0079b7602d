package com.elrolor.ysdinghuo.home.bean;

/**
 * A period choice for the home figures and rankings: type is the code the server reads (1 today,
 * 2 this week, 3 this month, 5 this year, 999 a custom range), name is the label shown for it.
 */
public class TimeFilterBean {

    private int type;
    private String name;

    public TimeFilterBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
