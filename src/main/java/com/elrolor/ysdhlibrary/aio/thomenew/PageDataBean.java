package com.elrolor.ysdhlibrary.aio.thomenew;

import java.util.List;

/**
 * One page of a server list: the rows of this page in pdList and the number of rows in all pages
 * in totalResult.
 */
public class PageDataBean<T> {
    private int totalResult;
    private List<T> pdList;

    public int getTotalResult() {
        return totalResult;
    }

    public List<T> getPdList() {
        return pdList;
    }

    public void setPdList(List<T> pdList) {
        this.pdList = pdList;
    }
}
