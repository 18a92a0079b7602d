package com.elrolor.ysdhlibrary.provider.customer;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;

public interface CustomerService {

    void searchCustomerList(int dealer_type, String client_type, String userId, String region_path, YRequestCallback<GetCustomerListResult> callback);

    void searchCustomerList(int dealer_type, String client_type, String userId, String region_path, String region_id, YRequestCallback<GetCustomerListResult> callback);

    /**
     * One page of the orders of a customer.
     */
    void searchCustomerOrderList(int page, long userId, YRequestCallback<GetOrderListResult> callback);

    /**
     * Saves a new customer or an edited one; userParams is the customer as JSON.
     */
    void saveOrEdit(String userParams, YRequestCallback<Object> callback);
}
