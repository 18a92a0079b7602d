/*
 * Holds a goods type node that can form a tree through subList and styleTypeDtoList, both lists of
 * this same type. The five constructors fill only name_ plus one of price_, id_ or subList, and
 * leave the other fields at Java defaults. Several fields, such as price_, icon_ and encrypted_,
 * have getters but no setters. As a result, price_ can be set only through the constructor that
 * takes two Strings. Other fields change only through their own setters, and no method links one
 * field to another.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsTypeBean implements Serializable {

    private long company_id_;
    private String create_time_;
    private long id_;
    private String name_;
    private long parent_;
    private int seq_;
    private List<GoodsTypeBean> subList;

    /**
     * isSelect is false after every constructor and changes only through setSelect.
     */
    private boolean isSelect;

    private String price_;
    private String icon_;
    private int query_type_;

    private int status_;

    private String encrypted_;
    private boolean default_;

    private int select_limit_;

    /**
     * is_multi_ is typed Object and has only a getter, so callers must check its runtime type
     * before use.
     */
    private Object is_multi_;
    private String mod_time_;

    /**
     * styleTypeDtoList has only a getter, so unlike subList it cannot be replaced through these
     * methods.
     */
    private List<GoodsTypeBean> styleTypeDtoList;
    private String parent_name_;
    private int style_type_;
    private String style_type_name_;

    public GoodsTypeBean(String name_, String price_) {
        this.name_ = name_;
        this.price_ = price_;
    }
    public void setSubList(List<GoodsTypeBean> subList) {
        this.subList = subList;
    }

    /**
     * The int id is widened into the long id_, so every int, including a negative one, is stored
     * unchanged.
     */
    public GoodsTypeBean(String name_, int id) {
        this.name_ = name_;
        this.id_ = id;
    }

    public GoodsTypeBean(String name_) {
        this.name_ = name_;
    }
    public GoodsTypeBean() {

    }

    public GoodsTypeBean(String name_, List<GoodsTypeBean> subList) {
        this.name_ = name_;
        this.subList = subList;
    }

    public String getEncrypted_() {
        return encrypted_;
    }

    public String getIcon_() {
        return icon_;
    }
    /**
     * Overloads setId_(long): an int argument selects this version and is widened, so both
     * overloads give the same id_.
     */
    public void setId_(int id){
        this.id_ = id;
    }

    public void setQuery_type_(int query_type_) {
        this.query_type_ = query_type_;
    }

    public Object getIs_multi_() {
        return is_multi_;
    }

    public boolean isDefault_() {
        return default_;
    }

    public int getQuery_type_() {
        return query_type_;
    }

    public int getSelect_limit_() {
        return select_limit_;
    }

    public int getStatus_() {
        return status_;
    }

    public List<GoodsTypeBean> getStyleTypeDtoList() {
        return styleTypeDtoList;
    }

    public List<GoodsTypeBean> getSubList() {
        return subList;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    /**
     * Overloads setParent_(long); both assign the long parent_, so the overload chosen does not
     * change the result.
     */
    public void setParent_(int parent){
        this.parent_ = parent;
    }

    public String getParent_name_() {
        return parent_name_;
    }

    public void setParent_name_(String parent_name_) {
        this.parent_name_ = parent_name_;
    }

    public int getStyle_type_() {
        return style_type_;
    }

    public void setStyle_type_(int style_type_) {
        this.style_type_ = style_type_;
    }

    public String getStyle_type_name_() {
        return style_type_name_;
    }

    public void setStyle_type_name_(String style_type_name_) {
        this.style_type_name_ = style_type_name_;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPrice_() {
        return price_;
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

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public long getParent_() {
        return parent_;
    }

    public void setParent_(long parent_) {
        this.parent_ = parent_;
    }

    public int getSeq_() {
        return seq_;
    }

    public void setSeq_(int seq_) {
        this.seq_ = seq_;
    }
}
