/*
 * Static helpers for display and device actions: shortening counts with a 万 (ten-thousand) suffix,
 * building start-end date strings for the current week, month or year, comparing two instants by
 * month, opening the dialer and checking a password. Each range helper resets the current local
 * time to midnight, moves to the period's first and last day, and formats both ends with
 * TimeUtil.format and the caller's pattern. No method keeps state.
 */
package com.elrolor.ysdhlibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrolor.yunshllibrary.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YSDHUtil {


    /**
     * Whole values print without decimals and others with two. Values of 10000 or more are divided
     * by 10000 and get 万, but negatives never do. Examples: 30000 gives 3万, 25000 gives 2.50万,
     * 12.5 gives 12.50, and 12345.6 gives 1.23万.
     */
    public static String formatHomeNumber(double number) {
        if(number==0){
            return  "0";
        }
        if ( number%1==0){
            DecimalFormat decimalFormat ;
            String format="";
            if (number>=10000){
                number/=10000;
                // Checked again after dividing, because 25000 is whole but 2.5 is not.
                if (number%1==0){
                    decimalFormat = new DecimalFormat("#0");
                    format = decimalFormat.format(number)+"万";
                }else {
                    decimalFormat = new DecimalFormat("#0.00");
                    format = decimalFormat.format(number)+"万";
                }
            }else {
                decimalFormat = new DecimalFormat("#0");
                format = decimalFormat.format(number);
            }
            return format;
        }else {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String format="";
            if (number>=10000){
                number/=10000;
                format = decimalFormat.format(number)+"万";
            }else {
                format = decimalFormat.format(number);
            }
            return format;
        }
    }

    /**
     * The pattern #0.## drops trailing zeros, unlike the double overload: 25000 gives 2.5万, 10000
     * gives 1万 and 12345 gives 1.23万.
     */
    public static String formatHomeNumber(int number) {
        if(number==0){
            return  "0";
        }
            DecimalFormat decimalFormat = new DecimalFormat("#0.##");
            String format="";
            if (number>=10000){
                format = decimalFormat.format(number/10000f)+"万";
            }else {
                format = decimalFormat.format(number);
            }
            return format;
    }

    /**
     * The range runs from Monday to Sunday of the current week, with both ends at local midnight.
     */
    public static String getThisWeekData(String pattern) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.clear(Calendar.MINUTE);
        instance.clear(Calendar.SECOND);
        instance.clear(Calendar.MILLISECOND);
        // Moves to Monday of the current week; the week is taken to start on Monday whatever the
        // locale, so on a Sunday the result is the Monday before.
        instance.setFirstDayOfWeek(Calendar.MONDAY);
        instance.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long start = instance.getTimeInMillis();
        // Adds six days of milliseconds (518400000, within int range) to reach Sunday.
        instance.setTimeInMillis(start+1000*60*60*24*6);
        long end = instance.getTimeInMillis();
        return TimeUtil.format(start,pattern)+"-"+TimeUtil.format(end,pattern);
    }
    /**
     * The range runs from the first to the last day of the current month, with both ends at
     * midnight.
     */
    public static String getThisMonthData(String pattern) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.clear(Calendar.MINUTE);
        instance.clear(Calendar.SECOND);
        instance.clear(Calendar.MILLISECOND);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        long start = instance.getTimeInMillis();
        int actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
        instance.set(Calendar.DAY_OF_MONTH,actualMaximum);
        long end = instance.getTimeInMillis();
        return TimeUtil.format(start,pattern)+"-"+TimeUtil.format(end,pattern);
    }
    /**
     * Ends on day 365, or on day 366 in a leap year.
     */
    public static String getThisYearData(String pattern) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.clear(Calendar.MINUTE);
        instance.clear(Calendar.SECOND);
        instance.clear(Calendar.MILLISECOND);
        instance.set(Calendar.DAY_OF_YEAR, 1);
        long start = instance.getTimeInMillis();
        int actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_YEAR);
        instance.set(Calendar.DAY_OF_YEAR,actualMaximum);
        long end = instance.getTimeInMillis();
        return TimeUtil.format(start,pattern)+"-"+TimeUtil.format(end,pattern);
    }

    /**
     * True when both dates fall in the same month of the same year.
     */
    public static boolean isSameMonth(long d1, long d2) {
        // Both calendars use the default time zone, so near a month boundary the result can change
        // with that zone.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(d1);
        c2.setTimeInMillis(d2);
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
            return true;
        }
        return false;
    }

    public static void callPhone(Context context , String number){
        // ACTION_DIAL only opens the dialer with the number filled in; the call is not placed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Needed to start an activity from a non-Activity context, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     *密码校验
     *
     * @param password 需要验证的密码
     * @return 非法字符返回false，合法返回true
     */

    public static boolean isValidPassword(String password) {
        // matches() requires the whole input to fit, so only 6 to 20 ASCII letters or digits pass:
        // abc12 (five chars) and abc_123 (underscore) both fail. A null password throws.
        String regx = "[0-9A-Za-z]{6,20}$";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }
}
