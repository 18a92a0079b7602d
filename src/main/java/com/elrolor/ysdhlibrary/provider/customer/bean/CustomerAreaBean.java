/*
 * A region node usable as a home filter option: it carries a name, id, selection flag, an id
 * string for its subtree and a list of child nodes. getCustomerArea turns the top node into a flat
 * option list headed by an all-regions entry. The status_id constructor builds an option keyed by
 * a string while id stays 0.
 */
package com.elrolor.ysdhlibrary.provider.customer.bean;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseHomeFilterData;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerAreaBean extends BaseHomeFilterData {
    private long id;
    private String name;
    private String children_ids_;
    private int seq_;
    private boolean isSelect;
    private String code;
    private boolean open;
    private boolean parent;
    private boolean checked;
    private List<CustomerAreaBean> children;
    private String status_id;

    public CustomerAreaBean(String status_id,String name, boolean isSelect) {
        this.status_id = status_id;
        this.name = name;
        this.isSelect = isSelect;

    }
    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    public List<CustomerAreaBean> getChildren() {
        return children;
    }

    @Override
    public void setSelected(boolean selected){
        isSelect = selected;
    }

    public String getChildIds() {
        // children_ids_ wins when TextUtil reports it non-empty; otherwise a nonzero id is turned
        // into text, so id 12 with no children_ids_ gives "12", and id 0 with none gives null.
        if (TextUtil.isNotEmpty(children_ids_)){
            return children_ids_;
        } else if (id != 0){
            return id + "";
        }
        return null;
    }

    public CustomerAreaBean(long id, String name, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
    }

    public CustomerAreaBean(long id, String name, String children_ids_,boolean isSelect,List<CustomerAreaBean> children){
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
        this.children_ids_ = children_ids_;
        this.children = children;
    }

    public List<CustomerAreaBean> getCustomerArea() {
        List<CustomerAreaBean> data = new ArrayList<>();
        data.add(new CustomerAreaBean(0,"全部地区",true));
        // Children are listed only when this node's id is 0; for any other id the result holds
        // just the all-regions entry.
        if (id == 0){
            if (children != null && children.size() > 0) {
                for (CustomerAreaBean customerAreaBean : children) {
                    // Each copy starts unselected and is handed the child's own children list by
                    // reference, not a copy of it.
                    data.add(new CustomerAreaBean(customerAreaBean.getId(),customerAreaBean.getName(), customerAreaBean.children_ids_,false,customerAreaBean.children));
                }
            }
        }
        return data;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }
}
