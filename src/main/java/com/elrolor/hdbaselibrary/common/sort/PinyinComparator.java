/*
 * Orders StringSortable items for display. The comparator puts items whose first pinyin character
 * is not a letter before items that start with a letter. Items in the same group are then ranked
 * by compareStr on their full pinyin, and compareStr is also public and static for direct use.
 */
package com.elrolor.hdbaselibrary.common.sort;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.List;

/**
 *
 * 排序
 * 按先数字再字母的顺序排列好
 */

public class PinyinComparator implements Comparator<StringSortable> {
    @Override
    public int compare(StringSortable o1, StringSortable o2) {
        return sort(o1, o2);
    }

    /**
     * Items whose first pinyin char is not A–Z sort before letter items. Two items of the same kind
     * are ordered by full pinyin.
     */
    private int sort(StringSortable bean1, StringSortable bean2) {
        // Both items need a non-empty first pinyin string, because charAt(0) is read without a
        // check.
        char first1 = bean1.getFirstPinyinChar().toUpperCase().charAt(0);
        char first2 = bean2.getFirstPinyinChar().toUpperCase().charAt(0);
        if ((first1 < 'A' || first1 > 'Z')) {
            return (first2 < 'A' || first2 > 'Z') ? compareStr(bean1.getPinYin(), bean2.getPinYin()) : -1;
        } else if ((first2 >= 'A' && first2 <= 'Z')) {
            return compareStr(bean1.getPinYin(), bean2.getPinYin());
        }
        return 1;
    }

    public static List<? extends StringSortable> sortTo(List<? extends StringSortable> list) {
        return list;
    }

    /**
     * Compares two strings without regard to case, one character at a time. An empty string sorts
     * before a non-empty one, and the first differing upper-case character decides by its code
     * difference. If no character differs, the shorter string comes first: "ZHANG" against
     * "ZHANGSAN" gives -1, and "LI" against "LU" gives 'I' - 'U' = -12.
     */
    public static int compareStr(String str1, String str2) {
        str1 = str1.toUpperCase();
        str2 = str2.toUpperCase();
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return 0;
        } else if (TextUtils.isEmpty(str1)) {
            return -1;
        } else if (TextUtils.isEmpty(str2)) {
            return 1;
        }

        int length1 = str1.length();
        int length2 = str2.length();
        int len = (length1 > length2) ? length2 : length1;
        for (int i = 0; i < len; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return (str1.charAt(i) - str2.charAt(i));
            }
        }

        if (length1 == length2) {
            return 0;
        } else if (length1 > length2) {
            return 1;
        } else {
            return -1;
        }
    }
}
