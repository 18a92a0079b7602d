package com.elrolor.ysdhlibrary.aio.home.bean;

/**
 * The pad home page data (getHomeInfo). Callers only pass it on, so no field is read here.
 */
public class HomeDataBean {
}
