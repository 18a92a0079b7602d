package com.elrolor.hdbaselibrary.userinfo.bean;

import java.util.List;

/**
 * The logged-in user as the server sends it; gson fills the fields by name. type_ 3 is a buyer,
 * any other type a manager or salesman.
 */
public class UserInfoBean {
    private long id_;
    private String login_;
    private String name_;
    private String phone_;
    private String bind_phone_;
    private String head_img_;
    private String position;
    private long company_id_;
    private String company_name_;
    private String company_link_phone_;
    private int type_;
    private long login_count_;
    /**
     * Lets the web account picker authorize a switch to another account of this user.
     */
    private String auth_code_;
    /**
     * An experience (demo) account, which cannot bind a phone or change the password.
     */
    private boolean experience;
    /**
     * Status bar colour such as "#20ade5"; titleColor 1 means light text, anything else dark.
     */
    private String color;
    private int titleColor;
    /**
     * Codes of the functions this user may use.
     */
    private List<Integer> permissions;
    /**
     * The session token the web login page hands on with the user it logged in.
     */
    private String token_;

    public boolean isBuyer() {
        return type_ == 3;
    }

    public boolean havePermission(int permission) {
        return permissions != null && permissions.contains(permission);
    }

    public long getId_() {
        return id_;
    }

    public String getLogin_() {
        return login_;
    }

    public String getName_() {
        return name_;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getBind_phone_() {
        return bind_phone_;
    }

    public String getHead_img_() {
        return head_img_;
    }

    public String getPosition() {
        return position;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public String getCompany_name_() {
        return company_name_;
    }

    public String getCompanyLinkPhone() {
        return company_link_phone_;
    }

    public int getType_() {
        return type_;
    }

    public long getLogin_count_() {
        return login_count_;
    }

    public String getAuth_code_() {
        return auth_code_;
    }

    public boolean isExperience() {
        return experience;
    }

    public String getColor() {
        return color;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getToken_() {
        return token_;
    }
}
