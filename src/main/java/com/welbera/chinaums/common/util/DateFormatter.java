/*
 * Formats the current time with a caller-supplied SimpleDateFormat pattern.
 */
package com.welbera.chinaums.common.util;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * 时间转换
 * 
 */
public final class DateFormatter {
	/**
	 * 将当前系统时间转换成特定格式
	 * 
	 * @param pattern
	 *            pattern 时间格式
	 * @return 特定格式时间
	 */
	public static String formatDate(String pattern) {
		GregorianCalendar calendar = new GregorianCalendar();
		String sDate = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			sDate = sdf.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An invalid or null pattern throws inside the try, so the result is then null rather than
		// a string.
		return sDate;
	}

}
