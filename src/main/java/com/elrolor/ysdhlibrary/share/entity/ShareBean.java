package com.elrolor.ysdhlibrary.share.entity;

/**
 * What to share: a link (url_) shown with a title, a text and a picture (img_, an address).
 */
public class ShareBean {

    public enum Type {
        TYPE_URL
    }

    public Type type;
    public String title_;
    public String content_;
    public String img_;
    public String url_;
}
