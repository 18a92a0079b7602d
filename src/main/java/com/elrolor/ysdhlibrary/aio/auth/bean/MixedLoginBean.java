/*
 * Holds the reply of the combined login: a status, an optional directly logged-in UserBean, two
 * lists of selectable accounts, and a phone and company logo at the top level. The fields have
 * plain getters and setters with no logic. AuthServiceImp reads only loginUser from it and passes
 * the whole object on to the caller.
 */
package com.elrolor.ysdhlibrary.aio.auth.bean;

import java.util.List;

/**
 * 组合登录
 * 返回具体内容
 */

public class MixedLoginBean {

    /**
     loginStatus: 1, # 1：通过phone返回登录用户对象  2：账号列表 | 3:绑定手机号 | 4:多手机号
     loginUser: (UserBean) , # phone登录用户对象
     * 绑定状态0为已绑定，1为未绑定
     */

    private int isBind;
    /**
     * AuthServiceImp never reads loginStatus; it only checks loginUser for null. Callers that must
     * choose between one user and an account list therefore have to branch on this value
     * themselves.
     */
    private int loginStatus;
    /**
     * Passed to AIOUserInfoUtil.setUser on every successful combined login, even when null, and
     * its company id is copied to HomeService when it is present.
     */
    private UserBean loginUser;
    /**
     * mgrAccountList and shopAccountList are separate lists of the same element type. Both start
     * as null and stay so until set, so check them before iterating.
     */
    private List<AccountListBean> mgrAccountList;
    private List<AccountListBean> shopAccountList;
    /**
     * phone_ and company_logo_ are top-level copies, separate from the same-named fields inside
     * loginUser and inside each account entry.
     */
    private String phone_;
    private String company_logo_;

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public UserBean getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(UserBean loginUser) {
        this.loginUser = loginUser;
    }

    public String getPhone_() {
        return phone_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public List<AccountListBean> getMgrAccountList() {
        return mgrAccountList;
    }

    public void setMgrAccountList(List<AccountListBean> mgrAccountList) {
        this.mgrAccountList = mgrAccountList;
    }

    public List<AccountListBean> getShopAccountList() {
        return shopAccountList;
    }

    public void setShopAccountList(List<AccountListBean> shopAccountList) {
        this.shopAccountList = shopAccountList;
    }

    public String getCompany_logo_() {
        return company_logo_;
    }

    public void setCompany_logo_(String company_logo_) {
        this.company_logo_ = company_logo_;
    }

    /**
     * One account the user can choose after a combined login; its password_ may be passed to
     * mixedLoginHashed, which sends it unchanged.
     */
    public static class AccountListBean{
        /**
         * Stored as int, while UserBean.company_id_ is long. Java widens it automatically when the
         * two are compared, but an id above Integer.MAX_VALUE cannot be held here.
         */
        private int company_id_;
        private String company_logo_;
        private String company_name_;
        private int company_version_;
        private int default_;
        /**
         * id_ is an int here but a long in UserBean, so convert before mixing the two.
         */
        private int id_;
        private String  login_;
        private String password_;
        private int type_;

        public int getCompany_id_() {
            return company_id_;
        }

        public void setCompany_id_(int company_id_) {
            this.company_id_ = company_id_;
        }

        public String getCompany_logo_() {
            return company_logo_;
        }

        public void setCompany_logo_(String company_logo_) {
            this.company_logo_ = company_logo_;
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

        public int getDefault_() {
            return default_;
        }

        public void setDefault_(int default_) {
            this.default_ = default_;
        }

        public int getId_() {
            return id_;
        }

        public void setId_(int id_) {
            this.id_ = id_;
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
    }

}
