/*
 * Holds one page of results: a total count set at construction, a head object, and an item list
 * that callers grow or replace through addDatas.
 */
package com.elrolor.hdbaselibrary.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础分页数据
 */

public class PageDataBean<T extends BasePageDataHead<T>> {

    private int totalSize = 0;

    private BasePageDataHead headData;

    private List<T> datas;

    public PageDataBean(int totalSize, BasePageDataHead headData) {
        this.totalSize = totalSize;
        this.headData = headData;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Creates the list only on the first call, so getDatas returns null until then. Passing
     * isClear true replaces the current items with the new page instead of appending to them.
     */
    public void addDatas(boolean isClear,List<T> datas){
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        if (isClear) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
    }

    public BasePageDataHead getHeadData() {
        return headData;
    }
}
