/*
 * Holds the company and login details of one account, a manager flag, and a lookup that turns the
 * numeric company version into a display name. Every field is a primitive or a String, so numbers
 * start at 0 and the flag at false rather than null.
 */
package com.elrolor.ysdhlibrary.oauth.bean;

public class UserAccountBean {

    private long company_id_;//	企业id
    private String company_name_;//	企业名称
    private int company_version_;//	企业版本（0试用版，1标准版，2品牌版）
    private String login_;//账号
    private String password_;//密码
    private int type_;//账号类型

    private boolean isMgrAccount;//判断是否是管理员账号

    /**
     * 获取版本名称
     * @return 版本名称，未知版本返回空字符串
     */
    public String getVersionName(){
        String name = "";
        // Only 0, 1 and 2 match; any other value, such as 3 or -1, falls through with name still
        // empty. A fresh bean has company_version_ 0 and so reports the first name.
        switch (company_version_) {
            case 0:
                name = "试用版";
                break;
            case 1:
                name = "标准版";
                break;
            case 2:
                name = "品牌版";
                break;
        }
        return name;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getCompany_name_() {
        return company_name_;
    }

    public void setCompany_name_(String company_name_) {
        this.company_name_ = company_name_;
    }

    public int getCompany_version_() {
        return company_version_;
    }

    public void setCompany_version_(int company_version_) {
        this.company_version_ = company_version_;
    }

    public String getLogin_() {
        return login_;
    }

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    public String getPassword_() {
        return password_;
    }

    public void setPassword_(String password_) {
        this.password_ = password_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public boolean isMgrAccount() {
        return isMgrAccount;
    }

    /**
     * The flag is kept apart from type_: setType_ does not change it, so each must be set by the
     * caller.
     */
    public void setMgrAccount(boolean mgrAccount) {
        isMgrAccount = mgrAccount;
    }
}
