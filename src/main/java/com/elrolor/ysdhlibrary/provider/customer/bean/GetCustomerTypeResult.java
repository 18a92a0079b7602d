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
     * The first call inserts the "all grades" entry (id 0) at index 0 of the stored list; later
     * calls find it there and add no other. When pdList is null, the result holds only that entry.
     */
    public List<CustomerTypeBean> getData() {
        if (pdList != null){
            if (pdList.isEmpty() || pdList.get(0).getId() != 0) {
                pdList.add(0,new CustomerTypeBean(0,"全部等级",true));
            }
        } else {
            pdList = new ArrayList<CustomerTypeBean>();
            pdList.add(new CustomerTypeBean(0,"全部等级",true));
        }
        return pdList;
    }
}
