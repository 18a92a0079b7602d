package com.elrolor.ysdhlibrary.aio.goods.bean;

/**
 * An entry of a pick list: the name shown, the id the choice is kept by, and whether it may be
 * picked.
 */
public abstract class BaseNameSelectBean {

    public abstract String getName_();

    public abstract long getSelectId();

    public abstract boolean isCanClick();
}
