/*
 * Holds the screensaver settings delivered to updateInfo callbacks: modification time, id, effect,
 * interval and type, plus a list of BannerData entries. Each field is reached only through a plain
 * getter/setter pair with no validation or defaults, so unset ints read as 0 and unset references
 * as null.
 */
package com.elrolor.ysdhlibrary.screen.entity;

import java.util.List;

public class GetScreenDataResult {
    private String screensaver_mod_time_;
    private int screensaver_id_;

    public int getScreensaver_effect_() {
        return screensaver_effect_;
    }

    public void setScreensaver_effect_(int screensaver_effect_) {
        this.screensaver_effect_ = screensaver_effect_;
    }

    private int screensaver_effect_;

    public int getScreensaver_interval_() {
        return screensaver_interval_;
    }

    public void setScreensaver_interval_(int screensaver_interval_) {
        this.screensaver_interval_ = screensaver_interval_;
    }

    private int screensaver_interval_;



    public List<BannerData> getContentList() {
        return contentList;
    }

    public void setContentList(List<BannerData> contentList) {
        this.contentList = contentList;
    }

    /**
     * The setter stores the given list reference and the getter returns it directly, so changes
     * made through either reference show up in this object.
     */
    private List<BannerData> contentList;

    public String getScreensaver_mod_time_() {
        return screensaver_mod_time_;
    }

    public void setScreensaver_mod_time_(String screensaver_mod_time_) {
        this.screensaver_mod_time_ = screensaver_mod_time_;
    }

    public int getScreensaver_id_() {
        return screensaver_id_;
    }

    public void setScreensaver_id_(int screensaver_id_) {
        this.screensaver_id_ = screensaver_id_;
    }

    public int getScreensaver_type_() {
        return screensaver_type_;
    }

    public void setScreensaver_type_(int screensaver_type_) {
        this.screensaver_type_ = screensaver_type_;
    }

    private int screensaver_type_;
}
