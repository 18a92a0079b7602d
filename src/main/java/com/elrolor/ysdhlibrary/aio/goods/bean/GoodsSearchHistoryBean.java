package com.elrolor.ysdhlibrary.aio.goods.bean;

/**
 * A searched keyword and when it was searched (milliseconds).
 */
public class GoodsSearchHistoryBean {
    private String key;
    private long time;

    public GoodsSearchHistoryBean(String key, long time) {
        this.key = key;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public long getTime() {
        return time;
    }
}
