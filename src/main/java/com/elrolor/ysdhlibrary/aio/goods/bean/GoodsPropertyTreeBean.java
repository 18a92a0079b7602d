/*
 * Holds one node of a goods property tree: children nests further nodes, and fieldMap holds
 * another node of the same type. Only selected has a setter, so it is the one field these methods
 * let callers change. The other fields are read-only here, and the lists are returned as held,
 * which is null when unset.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.util.List;

public class GoodsPropertyTreeBean {
    private String name;
    private String name_;
    private int id;
    private int id_;
    private boolean selected;
    private String children_ids_;
    private List<GoodsPropertyTreeBean> children;
    private List<String> ids;
    private GoodsPropertyTreeBean fieldMap;

    public List<GoodsPropertyTreeBean> getChildren() {
        return children;
    }

    public String getChildren_ids_() {
        return children_ids_;
    }

    public int getId() {
        return id;
    }

    public int getId_() {
        return id_;
    }

    public String getName() {
        return name;
    }

    public String getName_() {
        return name_;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getIds() {
        return ids;
    }


    public GoodsPropertyTreeBean getFieldMap() {
        return fieldMap;
    }
}
