/*
 * Plain holder for one scene area as described by the keys in the comment below, with getters and
 * setters for each field. Instances are filled by setters, or by a mapper through them, and read
 * back unchanged.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.bean;

public class ListSceneAreaBean {

    /**
     * area_name_ : 测试区域1
     * id_ : 0
     * num_ : 0
     * status_: 0
     * style_name_ : null
     */
    private String area_name_;
    private int id_;
    private int num_;
    private int status_;
    private String style_name_;
    /**
     * Not among the keys listed above; it starts false on every new instance and changes only
     * through setSelect.
     */
    private boolean isSelect;

    public String getArea_name_() {
        return area_name_;
    }

    public void setArea_name_(String area_name_) {
        this.area_name_ = area_name_;
    }

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public int getNum_() {
        return num_;
    }

    public void setNum_(int num_) {
        this.num_ = num_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getStyle_name_() {
        return style_name_;
    }

    public void setStyle_name_(String style_name_) {
        this.style_name_ = style_name_;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
