package com.elrolor.yunshllibrary.utils;

import java.text.DecimalFormat;

/**
 * Money and percent texts.
 */
public class NumberUtil {

    /**
     * Always two decimals: 12 gives "12.00", 3.456 gives "3.46".
     */
    public static String double2String(double value) {
        return new DecimalFormat("#0.00").format(value);
    }

    /**
     * Up to two decimals, without trailing zeros: 12 gives "12", 12.5 gives "12.5".
     */
    public static String double2StringAdaptive(double value) {
        return new DecimalFormat("#0.##").format(value);
    }
}
