package com.elrolor.hdbaselibrary.common;

/**
 * Server addresses. They are settings, not constants: by default they point at this machine, and
 * tests, the start command or ReplaceApiActivity set them to another backend. URL ends with "/" as
 * Retrofit needs; BASE_WEBAPP_URL is the web app now shown and is switched between WebURLManage
 * (manager side) and WebURLBuyer (buyer side) after login.
 */
public class UrlConstants {
    public static String URL = "http://127.0.0.1:8089/";
    /**
     * The release server; when URL equals it the app behaves as the release build.
     */
    public static String URLFormal = "http://127.0.0.1:8089/";
    public static String AIO_URL = "http://127.0.0.1:8089/";
    public static String AIO_APP_CHECK_URL = "http://127.0.0.1:8089/";
    public static String WebURLManage = "http://127.0.0.1:8089/manage/";
    public static String WebURLBuyer = "http://127.0.0.1:8089/buyer";
    public static String BASE_WEBAPP_URL = WebURLManage;
    public static boolean isDev = false;
    /**
     * The manager side is shown as the web app's home page instead of the native HomePageActivity.
     */
    public static boolean isManagerH5 = false;
}
