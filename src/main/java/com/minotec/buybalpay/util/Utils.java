/*
 * Stateless string and date helpers. They count a character, compare and subtract yyyy-MM-dd
 * dates, and replace by regex. They also build random digit strings and map code strings to
 * Chinese labels for staff levels and weekdays.
 */
package com.minotec.buybalpay.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Utils {

	/**
	 * 判断字符串中keyWords首字符出现的次数是否不超过一次
	 * 
	 * @param str
	 * @param keyWords
	 * @return 出现次数不超过一次时为true
	 */
	public static boolean comPairStr(String str, String keyWords) {
		boolean atMostOnce = false;

		int count = 0; // 记录个数
		char[] ch = str.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			// Only the first character of keyWords is counted, so "abca" with "a" counts 2 and
			// returns false. An empty keyWords throws StringIndexOutOfBoundsException.
			if (str.charAt(i) == keyWords.charAt(0)) {
				count++;
			}
		}
		if (count <= 1) {

			atMostOnce = true;
		}
		return atMostOnce;
	}

	/**
	* 比较两个日期的大小，日期格式为YYYY-MM-dd
	*
	* @param str1
	*            the first date
	* @param str2
	*            the second date
	* @return 1 <br/>
	*         -1 <br/>
	*         0
	*/
	public static int compare_date(String str1, String str2) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		int result=0;
		// A parse failure is caught and leaves result at 0, so unparseable input reads the same as
		// equal dates.
		try {
			Date dt1 = df.parse(str1);
			Date dt2 = df.parse(str2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 大于dt2");
				result=1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1小于dt2");
				result=-1;
			} else {
				return result;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return result;
	}

	public static String repalceline(String source, String regex, String replacement) {
		// regex is a regular expression, so characters such as "." or "|" act as pattern
		// syntax, and "$" or "\" in replacement are special.
		return source.replaceAll(regex, replacement);
	}

	/**
	 * 获取指定长度的随机数字
	 *
	 * @param count
	 * @return
	 */
	public static String getRandomNumberString(int count) {
		StringBuffer str = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < count; i++) {
			int digit = random.nextInt(10);
			// Each digit is drawn uniformly from 0 to 9. A count of zero or less yields an empty
			// string.
			str.append("0123456789".substring(digit, digit + 1));
		}
		return str + "";
	}

	/**
	 * 获取员工等级
	 * @param merLevel
	 * @return
	 */
	public static String getMerLevel(String merLevel) {

		// Codes other than "1", "2" and "3", including null, give an empty string.
		String level = "";
		if("1".equals(merLevel)){
			level =  "员工";
		}else  if("2".equals(merLevel)){
			level = "店长";
		}else  if("3".equals(merLevel)) {
			level = "老板";
		}
		return level;
	}

	/***
	 * 将日期数字转换成周几   转换格式：1,3		 转换重结果为：周一 周三   如DateResult：   DateResult 是返回的具体日期如：1,3
	 *
	 * @param DateResult
	 * @return
	 */
	public static String converter(String DateResult) {
		// "1,3" becomes "周一 周三 " with a trailing space. Pieces outside 1 to 7, or with surrounding
		// spaces, are dropped.
		String[] split = DateResult.split("\\,");
		StringBuffer stringBuffer = new StringBuffer();

		for (int j = 0; j < split.length; j++) {
			if (split[j].equals("1")) {
				stringBuffer.append("周一" + " ");
			}
			if (split[j].equals("2")) {
				stringBuffer.append("周二" + " ");
			}
			if (split[j].equals("3")) {
				stringBuffer.append("周三" + " ");
			}
			if (split[j].equals("4")) {
				stringBuffer.append("周四" + " ");
			}
			if (split[j].equals("5")) {
				stringBuffer.append("周五" + " ");
			}
			if (split[j].equals("6")) {
				stringBuffer.append("周六" + " ");
			}
			if (split[j].equals("7")) {
				stringBuffer.append("周日" + " ");
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * 计算两个日期之间相差的天数
	 *
	 * @param smDate 较小的时间
	 * @param bDate  较大的时间
	 * @return 相差天数
	 */
	public static int differentDays(String smDate, String bDate) {

		Date bigDayd = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date smallDayd = null;
		try {
			smallDayd = sdf.parse(smDate);
			bigDayd = sdf.parse(bDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(smallDayd);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(bigDayd);
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);
		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		// Across years, the full length of each starting year is added using the Gregorian leap
		// rule. Example: 2019-12-31 to 2020-01-01 gives 365 + (1 - 365) + 1 = 2.
		if (year1 != year2) {
			int timeDistance = 0;
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
					timeDistance += 366;
				} else {
					timeDistance += 365;
				}
			}
			return timeDistance + (day2 - day1) + 1;

		} else {
			System.out.println("判断day2 - day1 : " + (day2 - day1));

			// Both end dates are counted, so 2020-03-01 to 2020-03-03 gives 3, and two equal dates
			// give 1.
			return day2 - day1 + 1;
		}

	}

}
