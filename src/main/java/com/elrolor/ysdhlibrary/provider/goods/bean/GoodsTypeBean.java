package com.elrolor.ysdhlibrary.provider.goods.bean;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseHomeFilterData;

/**
 * A goods type in the sales filter. children_ids_ lists, comma separated, the ids of the type and
 * all types under it, e.g. "3,7,8"; it is what the sales list filters by.
 */
public class GoodsTypeBean extends BaseHomeFilterData {
    private long id_;
    private String name_;
    private String children_ids_;
    private boolean isSelect;

    public GoodsTypeBean(long id_, String name_, boolean isSelect) {
        this.id_ = id_;
        this.name_ = name_;
        this.isSelect = isSelect;
    }

    public String getChildren_ids_() {
        return children_ids_;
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
    public void setSelected(boolean selected) {
        isSelect = selected;
    }
}
