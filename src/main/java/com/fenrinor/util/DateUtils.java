/*
 * Converts between java.util.Date, java.sql.Timestamp, epoch milliseconds and text in a fixed set
 * of patterns, and compares or range-checks dates. Each method that formats or parses builds its
 * own SimpleDateFormat, which uses the JVM default time zone and locale, so no formatter is shared
 * between calls. Most parsers print the ParseException and return null, while the compare methods
 * return 1 on bad input instead. Several methods truncate a value by formatting it with a coarser
 * pattern and parsing that text back, which yields local midnight or the first day of a month.
 */
package com.fenrinor.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	public final static String DATE_FORMAT_NONE = "yyyyMMddHHmmss";
	public final static String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
	public final static String DATE_FORMAT_SPRIT = "yyyy/MM/dd";
	public final static String DATE_FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
	public final static String DATE_FORMAT_MILLISECOND = "yyyy-MM-dd HH:mm:ss.SSS";
	public final static String DATE_FORMAT_BAR = "yyyy-MM-dd";
	public final static String DATE_FORMAT_MONTH = "yyyy-MM";
	public final static String DATE_FORMAT_CHINESE = "yyyy年MM月dd日";
	public final static String DATE_FORMAT_MINUTE_CHINESE = "yyyy年MM月dd日HH时mm分";
	public final static String DATE_FORMAT_Second_CHINESE = "yyyy年MM月dd日HH时mm分ss秒";
	public final static String DATE_FORMAT_SECOND_POINT = "yyyy.MM.dd HH:mm";
	public final static String DATE_FORMAT_MOTH_AND_DAY = "MM月dd日";// 不包括年
	public final static String DATE_FORMAT_HOUR = "yyyy-MM-dd HH";
	public final static String DATE_FORMAT_SIMPLE = "yyyy/MM/dd HH:mm";
	private static final String MONDAY = "周一";
	private static final String TUESDAY = "周二";
	private static final String WEDNESDAY = "周三";
	private static final String THURSDAY = "周四";
	private static final String FRIDAY = "周五";
	private static final String SATURDAY = "周六";
	private static final String SUNDAY = "周日";
	/**
	 * Starts with a space so it can be appended to yyyy-MM-dd text to give DATE_FORMAT_SECOND
	 * text; because SimpleDateFormat parses leniently by default, hour 24 in TIME_OFF_WORK rolls
	 * over to 00:00 of the next day.
	 */
	public final static String TIME_ON_WORK = " 00:00:00";
	public final static String TIME_OFF_WORK = " 24:00:00";

	/**
	 * 得到系统时间
	 * 
	 * @return long
	 */
	public static long getCurrentDateTime() {
		// The current instant in epoch milliseconds, which does not depend on the time zone.
		Date now = new Date();
		return now.getTime();
	}

	public static Date getNewCurrentDateTime() {
		// Calendar.getInstance uses the default zone and locale, but getTime returns only the
		// instant, so the result is the same as new Date().
		Calendar calNow = Calendar.getInstance();
		Date dtNow = calNow.getTime();
		return dtNow;
	}

	public static Date getCurrentDate() {
		Calendar calNow = Calendar.getInstance();
		return calNow.getTime();
	}

	public static Long getDateToLong(String dateStr) {
		Date date = null;
		try {
			// Expects yyyy年MM月dd日 text; the result is local midnight of that day in epoch millis,
			// and a parse failure gives null rather than throwing.
			date = new SimpleDateFormat(DATE_FORMAT_CHINESE).parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? null : date.getTime();
	}

	public static Long formatDateToLong(String dateStr) {
		Date date = null;
		try {
			// Expects a dotted date and a colon-separated time, as in DATE_FORMAT_SECOND_POINT;
			// seconds and millis are zero.
			date = new SimpleDateFormat(DATE_FORMAT_SECOND_POINT)
					.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? null : date.getTime();
	}

	public static String formatTimestamp(Timestamp timestamp) {
		// A Timestamp is a Date, so only the local calendar day is printed and the time and
		// nanoseconds are dropped.
		return new SimpleDateFormat(DATE_FORMAT_BAR).format(timestamp);
	}

	/**
	 * 将当日时间转化成yyyy-MM-dd HH:mm:ss形式
	 * 
	 * @return String
	 */
	public static String formatDateOfSecond() {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_SECOND);
		dateStr = format.format(new Date());
		return dateStr;
	}

	/**
	 * 将当日时间转化成yyyyMMddHHmmss形式
	 * 
	 * @return String
	 */
	public static String formatDateNone() {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_NONE);
		dateStr = format.format(new Date());
		return dateStr;
	}

	/**
	 * 将当日时间转化成yyyy年MM月dd日HH时mm分
	 * 
	 * @return String
	 */
	public static String formatDateForChinese() {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_MINUTE_CHINESE);
		dateStr = format.format(new Date());
		return dateStr;
	}

	public static String formatDateAndMillisecond() {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_MILLISECOND);
		dateStr = format.format(new Date());
		return dateStr;
	}

	/**
	 * 将当日时间转化成yyyy-MM-dd形式
	 * 
	 * @return String
	 */
	public static String formatDate() {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_BAR);
		dateStr = format.format(new Date());
		return dateStr;
	}

	public static String formatHour() {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_HOUR);
		dateStr = format.format(new Date());
		return dateStr;
	}

	public static String formatMinute() {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_MINUTE);
		dateStr = format.format(new Date());
		return dateStr;
	}

	/**
	 * The millis are read in the default time zone; there is no null case because the argument is
	 * primitive.
	 */
	public static String formatDate(long millis) {
		return new SimpleDateFormat(DATE_FORMAT_BAR).format(new Date(millis));
	}

	/**
	 * 将Date时间转换成yyyy-MM-dd形式
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date) {
		// null gives an empty string rather than throwing.
		if (date == null) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_BAR);
		return format.format(date);
	}

	/**
	 * 将Date时间按指定格式转换
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String formatDate(Date date, String pattern) {
		// An invalid pattern throws IllegalArgumentException from the SimpleDateFormat
		// constructor, but only after this check, so a null date returns an empty string whatever
		// the pattern is.
		if (date == null) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	/**
	 * 将毫秒时间转换成yyyy-MM-dd HH形式
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatDateTime(long millis) {
		// Output stops at the hour: an instant at 14:37 prints hour 14 and the minutes are
		// dropped.
		return new SimpleDateFormat(DATE_FORMAT_HOUR).format(new Date(millis));
	}

	/**
	 * 将毫秒时间转换成yyyy-MM-dd HH:mm形式
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatDateTimeminute(long millis) {
		return new SimpleDateFormat(DATE_FORMAT_MINUTE).format(new Date(millis));
	}

	/**
	 * 将毫秒时间转换成yyyy-MM-dd HH:mm:ss形式
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatDateTimesecond(long millis) {
		return new SimpleDateFormat(DATE_FORMAT_SECOND).format(new Date(millis));
	}

	/**
	 * Gives the same text as formatDate(date, DATE_FORMAT_SECOND), including the empty string for
	 * null.
	 */
	public static String formatDateTimesecond(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(DATE_FORMAT_SECOND).format(date);
	}

	public static String formatDateTimesecond(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Re-renders yyyy年MM月dd日 text as yyyy-MM-dd through a parsed Date, so a month or day written
	 * with one digit comes out zero padded; a parse failure returns null.
	 */
	public static String formatDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_CHINESE);
		try {
			Date d = sdf.parse(date);
			sdf = new SimpleDateFormat(DATE_FORMAT_BAR);
			return sdf.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Date formatDateByString(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_CHINESE);
		Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MONTH);
		Date month = null;
		try {
			// Formatting now as yyyy-MM and parsing that text back drops the day and time, giving
			// 00:00 on the first day of the current month in the default zone.
			month = sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return month;
	}

	public static Date parseMonth(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MONTH);
		Date month = null;
		try {
			// Only year and month are read, so the result is the first of that month at 00:00;
			// DateFormat.parse reads from the start and ignores trailing text, so yyyy-MM-dd input
			// is accepted too.
			month = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return month;
	}

	public static Date parseDateTime(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_SECOND);
		Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseDate(String strDate) {
		Date date = null;
		// null input returns null without printing a trace; malformed text prints one and also
		// returns null.
		if (strDate != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_BAR);
			try {
				date = sdf.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	public static Date parseDateSimlpe(String strDate) {
		Date date = null;
		if (strDate != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_SIMPLE);
			try {
				date = sdf.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	public static Date parseDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_BAR);
		Date result = null;
		try {
			// Formats and then parses with yyyy-MM-dd to cut off the time, so 18:45 becomes 00:00
			// of the same local day; there is no null check on date.
			result = sdf.parse(sdf.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Date formatDateFromSecond(String strDate) {
		// Reads text in DATE_FORMAT_MINUTE_CHINESE, so seconds in the result are zero.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MINUTE_CHINESE);
		Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseDate(String strDate, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date result = null;
		try {
			// strDate must be epoch milliseconds written as digits: Long.parseLong throws
			// NumberFormatException for anything else, and the ParseException handler does not
			// catch it. The millis are formatted with pattern and parsed back, so the result is
			// truncated to the pattern's precision; for example, yyyy-MM turns any instant into
			// the first of its month at 00:00.
			result = sdf.parse(sdf.format(new Date(Long.parseLong(strDate))));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将当日时间转化成HH:mm:ss形式
	 * 
	 * @return String
	 */
	public static String formatTime() {
		String dateStr = "";
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		dateStr = format.format(new Date());
		return dateStr;
	}

	/**
	 * 以毫秒为名称
	 * 
	 * @return String
	 */
	public static String picMillisecondName() {
		String strDate = "";
		// 17 digits down to the millisecond; two calls in the same millisecond return the same
		// string.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		strDate = formatter.format(new Date());
		return strDate;
	}

	/**
	 * 以秒为名称
	 * 
	 * @return String
	 */
	public static String picSecondName() {
		String strDate = "";
		// 14 digits down to the second, so calls within one second return the same string.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_NONE);
		strDate = formatter.format(new Date());
		return strDate;
	}

	/**
	 * 计算时间间隔天数
	 * 
	 * @return int
	 */
	public static int calDays(String dateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_SECOND);
		long d = 0;
		try {
			// Positive when dateStr is in the past. If parsing fails, d stays 0 and the method
			// returns 0, the same result as a date less than a day ago.
			d = (new Date()).getTime() - (formatter.parse(dateStr)).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Counts whole 24-hour spans, not calendar days, and integer division truncates toward
		// zero: 36 hours is 129600000 ms, /1000/60/60 gives 36, and /24 gives 1. A date 36 hours
		// ahead gives -1.
		int days = (int) (d / 1000 / 60 / 60 / 24);
		return days;
	}

	/**
	 * 时间比较
	 * 
	 * @param sqlDate-数据库时间
	 * @return 比较结果
	 */
	public static int compareToDate(String sqlDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_CHINESE);
		String sDate = null;
		if (sqlDate == null || sqlDate.equals("")) {
			// Null, empty or unparseable input ranks after today.
			return 1;
		}
		try {
			// Parsing and reformatting zero-pads the month and day, so both strings have the same
			// width and String.compareTo follows calendar order. The result is the difference of
			// the first unequal characters, not just -1, 0 or 1: day digits 05 against 07 give -2.
			sDate = formatter.format(formatter.parse(sqlDate));
		} catch (ParseException e) {
			e.printStackTrace();
			return 1;
		}

		return sDate.compareTo(formatter.format(new Date()));
	}

	/**
	 * 时间比较
	 * 
	 * @param firstDate
	 * @param secondDate
	 * @return 比较结果
	 */
	public static int compareToDate(String firstDate, String secondDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_CHINESE);
		String sDate1 = null;
		String sDate2 = null;
		// Returns 1 when either argument is null, empty or unparseable, so 1 alone does not mean
		// that firstDate is the later date.
		if (firstDate == null || firstDate.equals("")) {
			return 1;
		}
		try {
			sDate1 = formatter.format(formatter.parse(firstDate));
			if (secondDate == null || secondDate.equals("")) {
				return 1;
			}
			sDate2 = formatter.format(formatter.parse(secondDate));
		} catch (ParseException e) {
			e.printStackTrace();
			return 1;
		}

		return sDate1.compareTo(sDate2);
	}

	/**
	 * 时间比较
	 * 
	 * @param firstDate
	 * @param secondDate
	 * @return 比较结果
	 */
	public static int compareToSimpleDate(String firstDate, String secondDate) {
		// Follows the same rules as the two-argument compareToDate but for yyyy-MM-dd text, whose
		// zero padding makes string order match date order.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_BAR);
		String sDate1 = null;
		String sDate2 = null;
		if (firstDate == null || firstDate.equals("")) {
			return 1;
		}
		try {
			sDate1 = formatter.format(formatter.parse(firstDate));
			if (secondDate == null || secondDate.equals("")) {
				return 1;
			}
			sDate2 = formatter.format(formatter.parse(secondDate));
		} catch (ParseException e) {
			e.printStackTrace();
			return 1;
		}

		return sDate1.compareTo(sDate2);
	}

	/**
	 * 时间比较
	 * 
	 * @param sqlDate-数据库时间
	 * @return 比较结果
	 */
	public static int compareToDate(Long sqlDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_BAR);
		String sDate = null;
		if (sqlDate == null || sqlDate.equals("")) {
			return 1;
		}
		// The millis are first reduced to a local yyyy-MM-dd day, so any time today compares as 0;
		// a null argument returns 1.
		sDate = formatter.format(new Date(sqlDate));
		return sDate.compareTo(formatter.format(new Date()));
	}

	public static boolean betweenScope(Timestamp time, Timestamp beginTime, Timestamp endTime) {
		// Both ends are inclusive, so a time equal to beginTime or endTime returns true; if
		// beginTime is after endTime, no time matches. None of the three arguments is
		// null-checked.
		if (!time.before(beginTime)
				&& !time.after(endTime)) {
			return true;
		}
		return false;
	}

	public static boolean betweenScope(Date date, Date beginDate, Date endDate) {
		if (!date.before(beginDate)
				&& !date.after(endDate)) {
			return true;
		}
		return false;
	}

	public static boolean betweenScope(Date date, String beginDate, String endDate) {
		// Bounds are inclusive and the string bounds parse to midnight, so a time later on the end
		// day is outside: 10:00 on the end day is after end 00:00 and gives false. An unparseable
		// bound gives false.
		Date begin = parseDate(beginDate);
		Date end = parseDate(endDate);
		if (begin != null && end != null && !date.before(begin)
				&& !date.after(end)) {
			return true;
		}
		return false;
	}

	public static boolean betweenScope(String date, String beginDate, String endDate) {
		// The date string is also cut to midnight, so this overload is a whole-day inclusive
		// check; an unparseable date gives false.
		Date d = parseDate(date);
		return d != null && betweenScope(d, beginDate, endDate);
	}

	public static boolean compareDate(Date beginDate, Date endDate) {
		// Equal dates count as in order and return true.
		return !beginDate.after(endDate);
	}

	public static boolean compareDate(String beginDate, Date endDate) {
		// "".equals runs first and tolerates null, so null, empty and unparseable all return false.
		if (!"".equals(beginDate) && null != beginDate) {
			Date begin = parseDate(beginDate);
			return begin != null && compareDate(begin, endDate);
		}
		return false;
	}

	public static Timestamp dateToTimestamp(Date date) {
		// Keeps millisecond precision; the resulting Timestamp has no nanoseconds beyond the
		// millisecond.
		return new java.sql.Timestamp(date.getTime());
	}

	public static Timestamp stringToTimestamp(String s) {
		// Timestamp.valueOf requires yyyy-[m]m-[d]d hh:mm:ss[.f...] text and throws
		// IllegalArgumentException for anything else; the text is read in the default time zone.
		return Timestamp.valueOf(s);
	}

	public static String timestampToString(Timestamp timestamp, String pattern) {
		// SimpleDateFormat sees only the millisecond instant, so Timestamp nanoseconds finer than
		// a millisecond are not printed.
		return new SimpleDateFormat(pattern).format(timestamp);
	}

	public static Date formatDateToMinuteByString(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MINUTE_CHINESE);
		Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	public static Date formatDateToMinute(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MINUTE);
		Date date = null;
		try {
			// Parses yyyy-MM-dd HH:mm text, while the Date overload with the same name formats
			// with DATE_FORMAT_MINUTE_CHINESE, so the two do not round-trip.
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	public static Date formatDateToDayByString(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_CHINESE);
		Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatDateToMinute(Date date) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MINUTE_CHINESE);
		return sdf.format(date);
	}

	/**
	 * 检查日期格式是否合法
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isDateStringValid(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_BAR);
		boolean convertSuccess = true;
		try {
			// parse reads only as far as it needs and is lenient by default, so trailing text is
			// ignored and out-of-range fields such as month 13 roll over; only text that does not
			// begin with a parsable yyyy-MM-dd shape returns false.
			sdf.parse(date);
		} catch (ParseException e) {
			convertSuccess = false;
		}
		return convertSuccess;
	}

	public static String formatDateToWeek(Date date) {
		String today = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK is always one of the seven Calendar constants, so a real date always lands
		// on a case and the empty initial value is not returned; the weekday is taken in the
		// default zone.
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		switch (day) {
		case Calendar.MONDAY:
			today = MONDAY;
			break;
		case Calendar.TUESDAY:
			today = TUESDAY;
			break;
		case Calendar.WEDNESDAY:
			today = WEDNESDAY;
			break;
		case Calendar.THURSDAY:
			today = THURSDAY;
			break;
		case Calendar.FRIDAY:
			today = FRIDAY;
			break;
		case Calendar.SATURDAY:
			today = SATURDAY;
			break;
		case Calendar.SUNDAY:
			today = SUNDAY;
			break;
		}

		return today;
	}

	public static String formatDateWithoutYear(Date date) {
		if (date == null) {
			return "";
		}
		// The year is dropped, so dates exactly a year apart print the same.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MOTH_AND_DAY);
		return sdf.format(date);
	}
	
	public static Date formatDateFromeString(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_BAR);

		Date date = null;
		try {
			// Performs the same parse as parseDate(String) but without its null check.
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
}
