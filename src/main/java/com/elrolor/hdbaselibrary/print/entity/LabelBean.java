package com.elrolor.hdbaselibrary.print.entity;

import java.io.Serializable;

/**
 * One label to print: the QR code's url and the text below it (the goods code), and for shipping
 * labels the logistics fields. page is how many copies to print, curPage the one being printed
 * (1 before a job starts, which the preview reads as no job running).
 */
public class LabelBean implements Serializable {
    private String url;
    private String huo_hao;
    private String format;
    private String no;
    private String wuliu_name;
    private String rcv_name_phone;
    private String address;
    private int page;
    private int curPage = 1;

    /**
     * Starts with one copy per format (specification) of the goods.
     */
    public LabelBean(String url, String format, int page) {
        this.url = url;
        this.format = format;
        this.page = page;
    }

    public String getUrl() {
        return url;
    }

    public String getHuo_hao() {
        return huo_hao;
    }

    public String getFormat() {
        return format;
    }

    public String getNo() {
        return no;
    }

    public String getWuliu_name() {
        return wuliu_name;
    }

    public void setWuliu_name(String wuliu_name) {
        this.wuliu_name = wuliu_name;
    }

    public String getRcv_name_phone() {
        return rcv_name_phone;
    }

    public String getAddress() {
        return address;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /**
     * True once the current page has reached the number of copies.
     */
    public boolean isPrintOver() {
        return curPage >= page;
    }
}
