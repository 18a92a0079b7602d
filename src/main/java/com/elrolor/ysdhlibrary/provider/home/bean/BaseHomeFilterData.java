package com.elrolor.ysdhlibrary.provider.home.bean;

/**
 * One entry of the home filter lists (area, customer grade, goods type): its name, its id (0 for
 * the "all" entry) and whether it is the chosen one.
 */
public abstract class BaseHomeFilterData {

    public abstract String getName();

    public abstract long getId();

    public abstract boolean isSelected();

    public abstract void setSelected(boolean selected);
}
