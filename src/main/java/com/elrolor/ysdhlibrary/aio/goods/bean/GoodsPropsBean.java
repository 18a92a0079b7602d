package com.elrolor.ysdhlibrary.aio.goods.bean;

/**
 * One property of a goods, e.g. name_ "材质", value_ "铝".
 */
public class GoodsPropsBean {
    private String name_;
    private String value_;

    public String getName_() {
        return name_;
    }

    public String getValue_() {
        return value_;
    }
}
