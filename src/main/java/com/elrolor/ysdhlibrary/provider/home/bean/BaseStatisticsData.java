package com.elrolor.ysdhlibrary.provider.home.bean;

/**
 * One point of a home statistics chart. type picks the figure shown (for the revenue trend 1
 * total, 2 income, 3 order count): getValue is plotted, getAboveContent is written above the point
 * and getUnderContent below the axis.
 */
public abstract class BaseStatisticsData {

    public abstract String getAboveContent(int type);

    public abstract String getUnderContent(int type);

    public abstract double getValue(int type);
}
