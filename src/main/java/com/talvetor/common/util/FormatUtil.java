/*
 * Formatting helpers for money, dates, weekday names and masked strings, backed by shared static
 * formatter instances and a weekday array loaded lazily from resources.
 */
package com.talvetor.common.util;

import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palm.wuhantongji.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatUtil {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			"MM/dd.");
	/**
	 * Always two decimals and at least one integer digit, so 1234 fen gives 12.34 and 5 fen gives
	 * 0.05.
	 */
	private static DecimalFormat moneyFormat = new DecimalFormat("#0.00");
	private static String[] weekNames;

	public static String formatFenToYuan(final int fen) {
		// Multiplying by 1.0 forces floating-point division; integer division would turn 5 / 100
		// into 0.
		return moneyFormat.format(1.0 * fen / 100);
	}

	public static String formatDate(final Date date) {
		return dateFormat.format(date);
	}

	public static String getWeekName(final Date date) {
		// The array is loaded on first use and loaded again if it has fewer than seven entries.
		if (weekNames == null || weekNames.length < 7) {
			weekNames = PalmHospitalApplication.getInstance().getResources()
					.getStringArray(R.array.weeks);
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index - 1 expects the weeks
		// array to start with Sunday.
		int index = cal.get(Calendar.DAY_OF_WEEK);
		return weekNames[index - 1];
	}

	public static String maskMiddle(final String str, final int left,
			final int right) {
		// Only strings longer than left + right are masked, and a null str throws. For example,
		// maskMobile on abcdefghijk keeps 3 and 4 characters and gives abc****hijk, while a
		// 7-character input comes back unchanged.
		if (str.length() > left + right) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < str.length() - left - right; i++) {
				buf.append("*");
			}
			return str.substring(0, left)
					+ buf.toString()
					+ str.substring(str.length() - right, str.length());
		}

		return str;
	}

	public static String maskMobile(final String str) {
		return maskMiddle(str, 3, 4);
	}

	public static String maskBankCard(final String str) {
		return maskMiddle(str, 4, 4);
	}

}
