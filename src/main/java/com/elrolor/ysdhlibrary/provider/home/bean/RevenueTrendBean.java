/*
 * Holds one point of a revenue trend series, with order total, income and order count for a time
 * node. The type argument picks the metric: 1 is the total, 2 the income and 3 the count. getValue
 * and getAboveContent use the same mapping, so a plotted value and its label always match. The
 * label below the point comes from nodeStr, which is set separately from node_. drawPoint tells
 * the chart whether to mark the point.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

import com.elrolor.ysdhlibrary.YSDHUtil;

public class RevenueTrendBean extends BaseStatisticsData {

    private String begin_time_;
    private String end_time_;
    /**
     * This is the label that getUnderContent returns. Only setNodeStr fills it, so it stays null
     * until a caller sets it.
     */
    private String nodeStr;
    private int node_;
    private int sale_order_count_;
    private double sale_order_income_;
    private double sale_order_total_;

    @Override
    public String getAboveContent(int type) {
        if (type == 1) {
            return YSDHUtil.formatHomeNumber(sale_order_total_);
        } else if (type == 2) {
            return YSDHUtil.formatHomeNumber(sale_order_income_);
        } else if (type == 3) {
            return YSDHUtil.formatHomeNumber(sale_order_count_);
        }
        // Any type other than 1, 2 or 3 gives an empty label instead of failing.
        return "";
    }

    @Override
    public String getUnderContent(int type) {
        return nodeStr;
    }

    @Override
    public double getValue(int type) {
        if (type == 1) {
            return sale_order_total_;
        } else if (type == 2) {
            return sale_order_income_;
        } else if (type == 3) {
            // The int count widens to double so it can share the chart's value path with the money
            // figures.
            return sale_order_count_;
        }
        // Unknown types plot as 0, which matches the empty label from getAboveContent.
        return 0;
    }

    public String getBegin_time_() {
        return begin_time_;
    }

    public void setBegin_time_(String begin_time_) {
        this.begin_time_ = begin_time_;
    }

    public String getEnd_time_() {
        return end_time_;
    }

    public void setEnd_time_(String end_time_) {
        this.end_time_ = end_time_;
    }

    public int getNode_() {
        return node_;
    }

    public void setNode_(int node_) {
        this.node_ = node_;
    }

    public int getSale_order_count_() {
        return sale_order_count_;
    }

    public void setSale_order_count_(int sale_order_count_) {
        this.sale_order_count_ = sale_order_count_;
    }

    public double getSale_order_income_() {
        return sale_order_income_;
    }

    public void setSale_order_income_(double sale_order_income_) {
        this.sale_order_income_ = sale_order_income_;
    }

    public double getSale_order_total_() {
        return sale_order_total_;
    }

    public void setSale_order_total_(double sale_order_total_) {
        this.sale_order_total_ = sale_order_total_;
    }

    /**
     * Starts true, so the point is drawn unless a caller turns it off with setDrawPoint.
     */
    private boolean drawPoint = true;

    public void setNodeStr(String nodeStr) {
        this.nodeStr = nodeStr;
    }

    public void setDrawPoint(boolean drawPoint) {
        this.drawPoint = drawPoint;
    }

    public boolean isDrawPoint() {
        return drawPoint;
    }
}
