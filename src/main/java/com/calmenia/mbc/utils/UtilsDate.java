package com.calmenia.mbc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the application stores and exchanges them: "yyyy-MM-dd" text (archive date, code
 * validity, cloud catalog date, the server's answers).
 */
public class UtilsDate {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Reads a "yyyy-MM-dd" date (midnight, local time); null when the text is not such a date,
	 * e.g. "2024-02-30" or "Tue Jan 02 10:00:00 UTC 2024".
	 */
	public static Date ConvertToDate(String sDate) {
		if (sDate == null) return null;
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		format.setLenient(false);
		try {
			return format.parse(sDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Whole days from the second "yyyy-MM-dd" date to the first: ("2024-03-01", "2024-02-28")
	 * gives 2. 0 when either date cannot be read.
	 */
	public static long DiffInDays(String sDate1, String sDate2) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		format.setLenient(false);
		// In UTC every day lasts 24 hours, so a summer-time change does not shift the count.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long diff = format.parse(sDate1).getTime() - format.parse(sDate2).getTime();
			return diff / (24L * 60 * 60 * 1000);
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/**
	 * The same day one month later; a day the next month lacks becomes its last day
	 * (31 January gives 28 or 29 February).
	 */
	public static Date addOneMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, 1);
		return calendar.getTime();
	}

	/** Today, written with the given SimpleDateFormat pattern. */
	public static String getCurrentDate(String sFormat) {
		return new SimpleDateFormat(sFormat, Locale.US).format(new Date());
	}
}
