/*
 * One customer type entry that also serves as a home filter option through BaseHomeFilterData. Its
 * fields are primitives, so unset numbers read 0 and the selection flag false. The
 * filter-interface getters read the same fields as the underscored getters, so getId and getId_
 * always agree, as do getName and getName_.
 */
package com.elrolor.ysdhlibrary.provider.customer.bean;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseHomeFilterData;

public class CustomerTypeBean extends BaseHomeFilterData {
    private long company_id_;
    private String create_time_;
    private long creator_;
    private String description_;
    private long id_;
    private String mod_time_;
    private long moder_;
    private String name_;
    private int percent_;
    private int seq_;
    private int status_;
    private boolean isSelect;

    /**
     * Sets only id, name and selection; company, timestamps, creator, moder, description, percent,
     * seq and status stay 0 or null. GetCustomerTypeResult.getData builds its lead entry with id 0
     * and checks index 0 for id 0, so a real type with id 0 at the head of the list stops that
     * entry being added.
     */
    public CustomerTypeBean(long id, String name, boolean isSelect) {
        this.id_ = id;
        this.name_ = name;
        this.isSelect = isSelect;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public long getCreator_() {
        return creator_;
    }

    public void setCreator_(long creator_) {
        this.creator_ = creator_;
    }

    public String getDescription_() {
        return description_;
    }

    public void setDescription_(String description_) {
        this.description_ = description_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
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

    public int getPercent_() {
        return percent_;
    }

    public void setPercent_(int percent_) {
        this.percent_ = percent_;
    }

    public int getSeq_() {
        return seq_;
    }

    public void setSeq_(int seq_) {
        this.seq_ = seq_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public long getId() {
        return id_;
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    @Override
    public void setSelected(boolean selected){
        isSelect = selected;
    }

}
