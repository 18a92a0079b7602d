/*
 * Contract for view pager items that supply a single image URL string to show.
 */
package com.elrolor.ysdhlibrary.screen.entity;

public interface IViewPagerData {
    public String getImgUrl();
}
