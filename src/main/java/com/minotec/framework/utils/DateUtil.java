/*
 * Returns the Date for a Calendar's current time value.
 */
package com.minotec.framework.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static Date CalendarToDate(Calendar calendar) {
        return calendar.getTime();
    }
}
