package com.elrolor.ysdhlibrary.provider.customer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of customer grades.
 */
public class GetCustomerTypeResult {
    private int totalPage;
    private int totalResult;
    private List<CustomerTypeBean> pdList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }
    /**
     * Each call inserts another "all grades" entry at index 0 of the stored list. Calling it twice
     * gives two such entries. When pdList is null, the result holds only that entry.
     */
    public List<CustomerTypeBean> getData() {
        if (pdList != null){
            pdList.add(0,new CustomerTypeBean(0,"全部等级",true));
        } else {
            pdList = new ArrayList<CustomerTypeBean>();
            pdList.add(new CustomerTypeBean(0,"全部等级",true));
        }
        return pdList;
    }
}
