/*
 * A node that has an integer id and a name, and can hold a list of child nodes of the same type, a
 * selection flag and a child name. Nesting through tagList lets one instance describe a whole tree
 * of categories.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.bean;

import java.util.List;

public class ListAllTypeBean {
    private int id_;
    private String name_;
    /**
     * Stays null until setTagList is called, so callers that walk the tree must check it before
     * iterating.
     */
    private List<ListAllTypeBean> tagList;
    private boolean isSelect;
    private String childName;

    /**
     * Only id and name are set here; tagList and childName start null and isSelect starts false.
     */
    public ListAllTypeBean(int id_, String name_) {
        this.id_ = id_;
        this.name_ = name_;
    }

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public List<ListAllTypeBean> getTagList() {
        return tagList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setTagList(List<ListAllTypeBean> tagList) {
        this.tagList = tagList;
    }
}
