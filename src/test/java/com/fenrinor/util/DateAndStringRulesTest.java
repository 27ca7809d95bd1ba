/*
 * Plain JUnit cases, with no Robolectric runner, pin the formats and edge cases of DateUtils,
 * MyUtil.getTime and StringUtils. Expected instants are built by the at helper in the JVM's
 * default time zone and locale. They therefore match only code that parses in that same zone.
 * Null, empty and unparseable input each have a fixed answer here rather than an exception.
 */
package com.fenrinor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAndStringRulesTest {

	/**
	 * Strict about the pattern only in the sense that a non-matching text throws ParseException,
	 * which fails the case.
	 */
	private static Date at(String pattern, String text) throws Exception {
		return new SimpleDateFormat(pattern).parse(text);
	}

	@Test
	public void datesFormatAndParseInTheAppsPatterns() throws Exception {
		Date d = at("yyyy-MM-dd HH:mm:ss", "2026-03-04 05:06:07");
		// The minute form drops the seconds of the instant.
		assertEquals("2026-03-04 05:06", DateUtils.formatDateTimeminute(d.getTime()));
		assertEquals("2026/03/04", DateUtils.formatDate(d, DateUtils.DATE_FORMAT_SPRIT));
		assertEquals("2026年03月04日", DateUtils.formatDate(d, DateUtils.DATE_FORMAT_CHINESE));
		assertEquals("周三", DateUtils.formatDateToWeek(d));
	}

	@Test
	public void theMinutePatternGivesTheSecondsThatTheOvertimeLabelCompares() throws Exception {
		Date d = at("yyyy.MM.dd HH:mm", "2026.03.04 05:06");
		// formatDateToLong gives milliseconds for the dotted minute pattern. MyUtil.getTime gives
		// the same instant in whole seconds as a string, for example 1700000000000 ms becomes
		// "1700000000".
		assertEquals(Long.valueOf(d.getTime()), DateUtils.formatDateToLong("2026.03.04 05:06"));
		assertEquals(String.valueOf(d.getTime() / 1000), MyUtil.getTime("2026.03.04 05:06"));
	}

	@Test
	public void parsingIsLenientAndReadsOnlyALeadingMatch() throws Exception {
		// Parsing is lenient: a thirteenth month and a forty-fifth day roll over instead of
		// failing, and text after a valid prefix is ignored.
		assertTrue(DateUtils.isDateStringValid("2026-13-45"));
		assertTrue(DateUtils.isDateStringValid("2026-01-02 and more"));
		assertFalse(DateUtils.isDateStringValid("tomorrow"));
		// A day followed by TIME_OFF_WORK must parse to midnight of the following day.
		assertEquals(at("yyyy-MM-dd", "2026-01-02"),
				DateUtils.parseDateTime("2026-01-01" + DateUtils.TIME_OFF_WORK));
	}

	@Test
	public void nullAndEmptyInputHaveTheirStatedAnswers() {
		assertEquals("", DateUtils.formatDate((Date) null));
		// A null or empty date ranks as 1, the same answer an unparseable one gives below.
		assertEquals(1, DateUtils.compareToDate((String) null));
		assertEquals(1, DateUtils.compareToDate(""));
		assertFalse(DateUtils.compareDate((String) null, new Date()));
		assertNull(DateUtils.formatDateByString("2026-01-01"));
		assertEquals(0, DateUtils.calDays("not a date"));
		// appendDate joins its arguments as they are, so nulls appear as the text null.
		assertEquals("nullnull\n - ", StringUtils.appendDate(null, null, null, null));
	}

	@Test
	public void unparseableDatesGiveNoDateOrRankLast() {
		assertNull(DateUtils.getDateToLong("2026-01-01"));
		assertNull(DateUtils.formatDateToLong("2026-01-01"));
		// Whichever side fails to parse, compareToDate and compareToSimpleDate answer 1, ranking
		// the bad date last.
		assertEquals(1, DateUtils.compareToDate("tomorrow"));
		assertEquals(1, DateUtils.compareToDate("tomorrow", "2026年01月01日"));
		assertEquals(1, DateUtils.compareToDate("2026年01月01日", "tomorrow"));
		assertEquals(1, DateUtils.compareToSimpleDate("2026-01-01", "tomorrow"));
		assertFalse(DateUtils.compareDate("tomorrow", new Date()));
		assertFalse(DateUtils.betweenScope("tomorrow", "2026-01-01", "2999-01-01"));
		assertFalse(DateUtils.betweenScope(new Date(), "tomorrow", "2999-01-01"));
	}

	@Test
	public void datesCompareByDayWithInclusiveBounds() throws Exception {
		Date begin = at("yyyy-MM-dd HH:mm", "2026-05-01 00:00");
		assertTrue(DateUtils.compareDate(begin, begin));
		assertTrue(DateUtils.betweenScope(begin, "2026-05-01", "2026-05-03"));
		// A Date at 10:00 on the end day counts as outside, while the same end day given as a
		// string counts as inside, so the two overloads treat the upper bound differently.
		assertFalse(DateUtils.betweenScope(at("yyyy-MM-dd HH:mm", "2026-05-03 10:00"), "2026-05-01", "2026-05-03"));
		assertTrue(DateUtils.betweenScope("2026-05-03", "2026-05-01", "2026-05-03"));
		assertEquals(0, DateUtils.compareToDate(System.currentTimeMillis()));
		assertTrue(DateUtils.compareToDate("2999年01月01日") > 0);
		assertTrue(DateUtils.compareToSimpleDate("2026-05-01", "2026-05-02") < 0);
		String twoDaysLessAnHour = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - 47L * 3600 * 1000));
		// 47 hours back must give 1, so calDays drops a partial day.
		assertEquals(1, DateUtils.calDays(twoDaysLessAnHour));
	}

	@Test
	public void stringsSplitOnSlashAndEmptinessHasTwoMeanings() {
		// A trailing slash yields no empty last element.
		assertArrayEquals(new String[] { "a", "b" }, StringUtils.split("a/b/"));
		assertTrue(StringUtils.isEmpty(null));
		// isEmpty is true only for null, while isNullOrEmpty also treats blank text as empty.
		assertFalse(StringUtils.isEmpty("  "));
		assertTrue(StringUtils.isNullOrEmpty("  "));
		// Only spaces are removed; the tab stays.
		assertEquals("ab\tc", StringUtils.repalceEmptyStr(" a b\tc "));
	}
}
