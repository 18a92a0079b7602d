/*
 * Carries the name, phone and head image for a user update. jsonStr keeps a comma-separated list
 * of which of those three fields have been set. The three-argument constructor lists all three.
 * Each setter appends its own name once, or starts the list when it is null. The id_ and login_
 * setters never touch jsonStr.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

public class UploadUserParams {

    public UploadUserParams() {

    }

    public UploadUserParams(String name_, String phone_, String head_img_) {
        this.name_ = name_;
        this.phone_ = phone_;
        this.head_img_ = head_img_;
        jsonStr = "name_,phone_,head_img_";
    }

    private long id_;

    private String login_;

    /**
     * Stays null until the three-argument constructor or a name, phone or head-image setter runs.
     * For example, setPhone_ then setName_ gives "phone_,name_".
     */
    private String jsonStr;

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
        if (jsonStr != null) {
            // A plain substring check keeps each field listed once, even if its setter is called
            // again.
            if (!jsonStr.contains("name_")) {
                jsonStr += ",name_";
            }
        } else {
            jsonStr = "name_";
        }
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
        if (jsonStr != null) {
            if (!jsonStr.contains("phone_")) {
                jsonStr += ",phone_";
            }
        } else {
            jsonStr = "phone_";
        }
    }


    public void setHead_img_(String head_img_) {
        this.head_img_ = head_img_;
        if (jsonStr != null) {
            if (!jsonStr.contains("head_img_")) {
                jsonStr += ",head_img_";
            }
        } else {
            jsonStr = "head_img_";
        }
    }

    private String name_;

    private String phone_;

    private String head_img_;

    public String getName_() {
        return name_;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getHead_img_() {
        return head_img_;
    }

}
