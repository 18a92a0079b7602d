package com.elrolor.ysdhlibrary.screen.entity;

/**
 * One picture of the TV screensaver.
 */
public class BannerData implements IViewPagerData {
    private String img_url_;

    @Override
    public String getImgUrl() {
        return img_url_;
    }
}
