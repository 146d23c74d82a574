/*
 * Parses a date string into a Calendar: type 0 reads "yyyy-MM" and type 1 reads "yyyy-MM-dd",
 * using the default locale and time zone.
 */
package com.minotec.buybalpay.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符日期转换日历工具类
 */

public class DateUtils {


    /**
     * 查询订单模块时间戳转换成日历时间
     * @param dateText
     * @param type
     * @return
     */
    public static Calendar parseCalendar(String dateText,int type){
        SimpleDateFormat sdf = null;
        Calendar calendar = null;
        //月份转换
        if (type == 0 ){

             sdf = new SimpleDateFormat("yyyy-MM");
        }
        if (type ==1){
             sdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        try {
            // Any other type leaves sdf null, so parse throws; that exception and any parse error
            // are printed, and null is returned. For type 0 the day is the first of the month at
            // midnight.
            Date date = sdf.parse(dateText);
             calendar = Calendar.getInstance();
            //用给定的 Date 设置此 Calendar 的时间
            calendar.setTime(date);
        }catch (Exception e ){
            e.printStackTrace();
        }
        return calendar;
    }


}
