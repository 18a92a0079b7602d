/*
 * Base type for items sorted by PinyinComparator: subclasses supply a name, and callers must set
 * both pinyin strings before sorting, because the comparator reads both.
 */
package com.elrolor.hdbaselibrary.common.sort;

public abstract class StringSortable {

    /**
     *  拼音
     */
    private String pinYin;

    /**
     * 拼音首字母
     */
    private String firstPinyin;

    /**
     * 排序的对象名
     * @return  对象名称
     */
    public abstract String getName();

    public void setFirstPinYin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    public String getFirstPinyinChar() {
        return firstPinyin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getPinYin() {
        return pinYin;
    }
}
