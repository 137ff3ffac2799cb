/*
 * Formats the current local date as yyyyMMdd and gives the current hour as a string.
 */
package com.de.baby.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期操作工具类
 *
 */
public class DateUtil {

    public static String getToday() {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(new Date());
    }

    //获取当前小时
    public static String getCurrentHour() {
        Calendar cal = Calendar.getInstance();
        // HOUR_OF_DAY is 0 to 23 with no padding, so 09:15 gives "9", not "09".
        return "" + cal.get(Calendar.HOUR_OF_DAY);
    }
}
