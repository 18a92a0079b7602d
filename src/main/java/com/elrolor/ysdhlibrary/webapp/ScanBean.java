package com.elrolor.ysdhlibrary.webapp;

public class ScanBean {
    // 是否直接显示
    public int display;
    // 结果
    public String path;
    public String exInfo;

    // 标题
    public String title;

    // 背景颜色
    public String bgColor;

    // 标题颜色
    public String titleColor;
    // icon 颜色
    public String iconColor;

    public String allPath;
}
