/*
 * Carries one user's record as the AIO login and logout calls return it: a flat set of String,
 * long, int and double fields with accessors that only read or write the field. AuthServiceImp
 * stores instances through AIOUserInfoUtil.setUser after a login. After a combined login it reads
 * company_id_ from one to update HomeService.
 */
package com.elrolor.ysdhlibrary.aio.auth.bean;

public class UserBean {

    private String bind_phone_;

    /**
     * Identifier fields such as client_id_, company_id_, id_, creator and moder_ are long and read
     * 0 until set, so a 0 cannot be told apart from a value that was never filled.
     */
    private long client_id_;

    private String client_name_;

    private String code_;

    private String company_code_;

    private long company_id_;

    private String company_link_phone_;

    private String company_logo_;

    private String company_name_;

    private String company_valid_time_;

    /**
     * Kept as a String here, unlike the int company_version_ in MixedLoginBean.AccountListBean, so
     * the two cannot be compared without converting one of them.
     */
    private String company_version_;

    /**
     * count_scale_ and price_scale_ are doubles, so a value such as 0.1 is held as a binary
     * approximation. Round it before display or exact comparison.
     */
    private double count_scale_;

    /**
     * Time fields such as create_time_, company_valid_time_, last_login_ and mod_time_ are raw
     * Strings; this class neither parses nor checks their format.
     */
    private String create_time_;

    private long creator;

    private String device_;

    private String duty_name_;

    private String email_;

    private String head_img_;

    private long id_;

    private String last_login_;

    private String login_;

    private long login_count_;

    private String login_ip_;

    private String mod_time_;

    private long moder_;

    private String name_;

    /**
     * Kept exactly as it was set; nothing in this class hashes or transforms it.
     */
    private String password_;

    private String phone_;

    private double price_scale_;

    private String refresh_token_;

    private String remark_;

    /**
     * Any JSON in role_json_ must be parsed by the reader, since this class offers no structured
     * access to it.
     */
    private String role_json_;

    /**
     * status_ and type_ are plain ints with no constants or range checks here, so any value that
     * is set is accepted.
     */
    private int status_;

    private String tags_;

    /**
     * token_ and refresh_token_ are only held here. Logout in AuthServiceImp removes tokens
     * through ToKenUtil and does not touch these fields.
     */
    private String token_;

    private int type_;

    private String user_agent_;

    public String getBind_phone_() {
        return bind_phone_;
    }

    public void setBind_phone_(String bind_phone_) {
        this.bind_phone_ = bind_phone_;
    }

    public long getClient_id_() {
        return client_id_;
    }

    public void setClient_id_(long client_id_) {
        this.client_id_ = client_id_;
    }

    public String getClient_name_() {
        return client_name_;
    }

    public void setClient_name_(String client_name_) {
        this.client_name_ = client_name_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public String getCompany_code_() {
        return company_code_;
    }

    public void setCompany_code_(String company_code_) {
        this.company_code_ = company_code_;
    }

    /**
     * This long value is what AuthServiceImp forwards to HomeService.setCompanyId after a combined
     * login that returned a loginUser.
     */
    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getCompany_link_phone_() {
        return company_link_phone_;
    }

    public void setCompany_link_phone_(String company_link_phone_) {
        this.company_link_phone_ = company_link_phone_;
    }

    public String getCompany_name_() {
        return company_name_;
    }

    public void setCompany_name_(String company_name_) {
        this.company_name_ = company_name_;
    }

    public String getCompany_valid_time_() {
        return company_valid_time_;
    }

    public void setCompany_valid_time_(String company_valid_time_) {
        this.company_valid_time_ = company_valid_time_;
    }

    public String getCompany_version_() {
        return company_version_;
    }

    public void setCompany_version_(String company_version_) {
        this.company_version_ = company_version_;
    }

    public double getCount_scale_() {
        return count_scale_;
    }

    public void setCount_scale_(double count_scale_) {
        this.count_scale_ = count_scale_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public String getDevice_() {
        return device_;
    }

    public void setDevice_(String device_) {
        this.device_ = device_;
    }

    public String getDuty_name_() {
        return duty_name_;
    }

    public void setDuty_name_(String duty_name_) {
        this.duty_name_ = duty_name_;
    }

    public String getEmail_() {
        return email_;
    }

    public void setEmail_(String email_) {
        this.email_ = email_;
    }

    public String getHead_img_() {
        return head_img_;
    }

    public void setHead_img_(String head_img_) {
        this.head_img_ = head_img_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getLast_login_() {
        return last_login_;
    }

    public void setLast_login_(String last_login_) {
        this.last_login_ = last_login_;
    }

    public String getLogin_() {
        return login_;
    }

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    public long getLogin_count_() {
        return login_count_;
    }

    public void setLogin_count_(long login_count_) {
        this.login_count_ = login_count_;
    }

    public String getLogin_ip_() {
        return login_ip_;
    }

    public void setLogin_ip_(String login_ip_) {
        this.login_ip_ = login_ip_;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    public long getModer_() {
        return moder_;
    }

    public void setModer_(long moder_) {
        this.moder_ = moder_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public String getPassword_() {
        return password_;
    }

    public void setPassword_(String password_) {
        this.password_ = password_;
    }

    public String getPhone_() {
        return phone_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public double getPrice_scale_() {
        return price_scale_;
    }

    public void setPrice_scale_(double price_scale_) {
        this.price_scale_ = price_scale_;
    }

    public String getRefresh_token_() {
        return refresh_token_;
    }

    public void setRefresh_token_(String refresh_token_) {
        this.refresh_token_ = refresh_token_;
    }

    public String getRemark_() {
        return remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public String getRole_json_() {
        return role_json_;
    }

    public void setRole_json_(String role_json_) {
        this.role_json_ = role_json_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getTags_() {
        return tags_;
    }

    public void setTags_(String tags_) {
        this.tags_ = tags_;
    }

    public String getToken_() {
        return token_;
    }

    public void setToken_(String token_) {
        this.token_ = token_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public String getUser_agent_() {
        return user_agent_;
    }

    public void setUser_agent_(String user_agent_) {
        this.user_agent_ = user_agent_;
    }

    /**
     * company_logo_ has this getter but no setter, so only code that writes the field directly can
     * fill it. Otherwise this returns null.
     */
    public String getCompany_logo_() {
        return company_logo_;
    }
}
