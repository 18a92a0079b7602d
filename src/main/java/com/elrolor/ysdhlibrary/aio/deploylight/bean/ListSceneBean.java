/*
 * Data holder for one scene record, with fields for its id, name, images, counts, status, area,
 * style, description and creator. Accessors copy values in and out without conversion or
 * validation.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.bean;

public class ListSceneBean {

    /**
     * Kept as text exactly as received; nothing in this class parses it as a date.
     */
    private String create_time_;
    private int id_;
    private String main_img_;
    private String name_;
    private int num_;
    private int status_;
    private int area_;
    private String area_name_;
    private int style_;
    private String describe_;
    private String creator_;
    private String style_name_;
    private String thumb_img_;

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }


    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public String getMain_img_() {
        return main_img_;
    }

    public void setMain_img_(String main_img_) {
        this.main_img_ = main_img_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public int getNum_() {
        return num_;
    }



    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }


}
