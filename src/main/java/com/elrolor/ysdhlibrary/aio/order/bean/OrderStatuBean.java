/*
 * Defines the order-list filter tabs and the raw form_status_ codes that each tab covers.
 * createOrderStatus builds the six tabs with 全部 selected. getIds turns a tab index into a
 * comma-separated string of status codes, or null when no case matches. MallOrderBean.getStatuStr
 * maps the same STATUS constants the other way, from a code to a label.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderStatuBean {


    /**
     * Each INDEX value equals its tab's position in the list from createOrderStatus, so position
     * and index stay interchangeable only while that order is kept.
     */
    public static final int INDEX_ALL = 0;
    public static final int INDEX_CANCELED = 5;//已取消
    public static final int INDEX_FINISH = 4;//已完成
    public static final int INDEX_WAIT_RECV = 3;//待收货
    public static final int INDEX_WAIT_SEND = 2;//待发货
    public static final int INDEX_WAIT_CONFIRM = 1;//待确认

    /**
     * 待确认
     */
    public static final int STATUS_WAIT_CONFIRM_1 = 11;

    /**
     * 待确认
     */
    public static final int STATUS_WAIT_CONFIRM_2 = 21;

    /**
     * 待确认
     */
    public static final int STATUS_WAIT_CONFIRM_3 = 31;

    /**
     * 待发货
     */
    public static final int STATUS_WAIT_SEND_1 = 41;

    /**
     * 待发货
     */
    public static final int STATUS_WAIT_SEND_2 = 51;

    /**
     * 待发货
     */
    public static final int STATUS_WAIT_SEND_3 = 61;

    /**
     * 待发货
     */
    public static final int STATUS_WAIT_SEND_4 = 71;

    /**
     * 待收货
     */
    public static final int STATUS_WAIT_RECV = 81;

    /**
     * 待收货(部分)
     */
    public static final int STATUS_WAIT_RECV_PARTY = 91;

    /**
     * 已完成
     */
    public static final int STATUS_FINISH = 100;

    /**
     * 已取消
     */
    public static final int STATUS_CANCELED = 999;


    private String name;

    private int index;

    /**
     * Marks the currently chosen tab. Only the constructor and setSelect change it, and nothing
     * here makes the selection exclusive.
     */
    private boolean isSelect;

    public OrderStatuBean(String name, int index, boolean isSelect) {
        this.name = name;
        this.index = index;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns a fresh list on each call, so changing the selection in one list does not affect
     * another.
     */
    public static List<OrderStatuBean> createOrderStatus() {
        List<OrderStatuBean> list = new ArrayList<>();
        list.add(new OrderStatuBean("全部",INDEX_ALL,true));
        list.add(new OrderStatuBean("待确认",INDEX_WAIT_CONFIRM,false));
        list.add(new OrderStatuBean("待发货",INDEX_WAIT_SEND,false));
        list.add(new OrderStatuBean("待收货",INDEX_WAIT_RECV,false));
        list.add(new OrderStatuBean("已完成",INDEX_FINISH,false));
        list.add(new OrderStatuBean("已取消",INDEX_CANCELED,false));
        return list;
    }

    /**
     * The result depends only on index_selected. For example, INDEX_WAIT_RECV gives "81,91" and
     * INDEX_FINISH gives "100".
     */
    public static String getIds(List<OrderStatuBean> list, int index_selected) {
        // Stays null for INDEX_ALL and for any index outside 0 to 5.
        String ids = null;
        switch(index_selected) {
            case INDEX_ALL:
                break;
            case INDEX_WAIT_CONFIRM:
                // The int constants are joined with commas through string concatenation, giving
                // "11,21,31".
                ids = STATUS_WAIT_CONFIRM_1 +","+STATUS_WAIT_CONFIRM_2+","+STATUS_WAIT_CONFIRM_3;
                break;
            case INDEX_WAIT_SEND:
                ids = STATUS_WAIT_SEND_1 +","+STATUS_WAIT_SEND_2+","+STATUS_WAIT_SEND_3 +","+STATUS_WAIT_SEND_4;
                break;
            case INDEX_WAIT_RECV:
                ids = STATUS_WAIT_RECV +","+STATUS_WAIT_RECV_PARTY;
                break;
            case INDEX_FINISH:
                // Appending "" turns the single code into its decimal string.
                ids = STATUS_FINISH + "";
                break;
            case INDEX_CANCELED:
                ids = STATUS_CANCELED+"";
                break;
        }
        return ids;
    }


}
