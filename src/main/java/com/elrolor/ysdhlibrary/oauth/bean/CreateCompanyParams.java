/*
 * Carries the fields of a company-creation request as a mutable bean. Numeric fields are boxed, so
 * each starts null until its setter runs; their getters turn null into 0, and because the setters
 * take primitives, a numeric field once set can't go back to null. String fields are returned
 * exactly as stored, null included. The password setter is the only one that transforms its
 * argument before storing it.
 */
package com.elrolor.ysdhlibrary.oauth.bean;

import com.elrolor.yunshllibrary.utils.TextUtil;

public class CreateCompanyParams {
    private String code_;
    private String create_time_;
    /**
     * Boxed, like id_, moder_, status_ and version_, so an unset value is null rather than 0; the
     * getter hides that difference.
     */
    private Integer creator_;
    private Long id_;
    private String link_address_;
    private String link_fax_;
    private String link_man_;
    private String link_phone_;
    private String link_region_;
    private String link_tel_;
    private String login_;
    private String logo_;
    private String mod_time_;
    private Integer moder_;
    private String name_;
    private String password_;
    private String phone_;
    private Integer status_;
    private String trade_;
    private String valid_time_;
    private String verify_code_;
    private Integer version_;

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    /**
     * Unboxing a null Integer would throw, so the null check returns 0 instead; a caller can't
     * tell an unset creator from an explicit 0.
     */
    public int getCreator_() {
        return creator_ == null ? 0:creator_;
    }

    public void setCreator_(int creator_) {
        this.creator_ = creator_;
    }

    /**
     * Returns 0 for an unset id through the same null check, so setId_(0) and never calling setId_
     * read back the same.
     */
    public long getId_() {
        return id_ == null ? 0:id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getLink_address_() {
        return link_address_;
    }

    public void setLink_address_(String link_address_) {
        this.link_address_ = link_address_;
    }

    public String getLink_fax_() {
        return link_fax_;
    }

    public void setLink_fax_(String link_fax_) {
        this.link_fax_ = link_fax_;
    }

    public String getLink_man_() {
        return link_man_;
    }

    public void setLink_man_(String link_man_) {
        this.link_man_ = link_man_;
    }

    public String getLink_phone_() {
        return link_phone_;
    }

    public void setLink_phone_(String link_phone_) {
        this.link_phone_ = link_phone_;
    }

    public String getLink_region_() {
        return link_region_;
    }

    public void setLink_region_(String link_region_) {
        this.link_region_ = link_region_;
    }

    public String getLink_tel_() {
        return link_tel_;
    }

    public void setLink_tel_(String link_tel_) {
        this.link_tel_ = link_tel_;
    }

    public String getLogin_() {
        return login_;
    }

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    public String getLogo_() {
        return logo_;
    }

    public void setLogo_(String logo_) {
        this.logo_ = logo_;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    public int getModer_() {
        return moder_ == null ? 0:moder_;
    }

    public void setModer_(int moder_) {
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

    /**
     * Stores the value returned by TextUtil.md5Lower, not the argument, so getPassword_ returns
     * that transformed value; passing the getter's result back into this setter transforms it a
     * second time.
     */
    public void setPassword_(String password_) {
        this.password_ = TextUtil.md5Lower(password_);
    }

    public String getPhone_() {
        return phone_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    /**
     * An unset status_ reads as 0 here, so 0 can't serve to mark a status as missing.
     */
    public int getStatus_() {
        return status_== null ? 0:status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getTrade_() {
        return trade_;
    }

    public void setTrade_(String trade_) {
        this.trade_ = trade_;
    }

    public String getValid_time_() {
        return valid_time_;
    }

    public void setValid_time_(String valid_time_) {
        this.valid_time_ = valid_time_;
    }

    public String getVerify_code_() {
        return verify_code_;
    }

    public void setVerify_code_(String verify_code_) {
        this.verify_code_ = verify_code_;
    }

    public int getVersion_() {
        return version_ == null ? 0:version_;
    }

    public void setVersion_(int version_) {
        this.version_ = version_;
    }
}
