/*
 * Returns today as an eight-digit year-month-day string in the default time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateUtil {
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }
}
