/*
 * Reports whether today's yyyyMMdd string equals one of three fixed day strings.
 */
package com.de.baby.util;

/**
 * Event检测类
 *
 */
public class EventChecker {

    public static boolean isEventDay() {
        String today = DateUtil.getToday();
        return "20180813".equals(today) || "20180814".equals(today) || "20180815".equals(today);
    }
}
