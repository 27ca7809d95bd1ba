/*
 * Checks strings for null or emptiness, splits on slashes, strips spaces, and builds "begin - end"
 * date labels using DateUtils.formatDate with the yyyy/MM/dd pattern.
 */
package com.fenrinor.util;

import java.util.Date;

/**
 * 字符串处理
 *
 */
public class StringUtils {
    /** 分隔符"/" */
    public static final String SPLIT_XG = "/";
    /** 分隔符";" */
    public static final String SPLIT_FH = ";";
    /** 分隔符"\" */
    public static final String SPLIT_FXG = "\\";
    /** 分隔符" - "，日期分隔符 */
    public static final String SPLIT_HG = " - ";
    /** 回车 */
    public static final String SPLIT_HHF = "\n";

    public static String[] split(String s) {
        // String.split takes a regex, but a slash has no special meaning there, so this splits on
        // literal slashes; trailing empty pieces are dropped, so "a/b/" gives two elements, and a
        // null s throws NullPointerException.
        return s.split(SPLIT_XG);
    }

    public static boolean isEmpty(String strs) {
        // Whitespace-only text counts as not empty here, unlike isNullOrEmpty.
        return !isNotEmpty(strs);
    }

    public static boolean isNotEmpty(String strs) {
        return strs != null && strs.length() > 0;
    }

    public static String appendDate(Date beginDate, Date endDate) {
        StringBuilder sb = new StringBuilder();
        // A null date prints as an empty string, so a missing end leaves the text ending in " - ".
        sb.append(DateUtils.formatDate(beginDate, DateUtils.DATE_FORMAT_SPRIT))
                .append(SPLIT_HG)
                .append(DateUtils.formatDate(endDate, DateUtils.DATE_FORMAT_SPRIT));
        return sb.toString();
    }

    public static String appendDate(Date beginDate, Date endDate, String leason, String teacher) {
        StringBuilder sb = new StringBuilder();
        // StringBuilder appends a null leason or teacher as the text "null".
        sb.append(leason).append(teacher).append(SPLIT_HHF)
                .append(DateUtils.formatDate(beginDate, DateUtils.DATE_FORMAT_SPRIT))
                .append(SPLIT_HG)
                .append(DateUtils.formatDate(endDate, DateUtils.DATE_FORMAT_SPRIT));
        return sb.toString();
    }

    /**
     * 验证输入
     *
     * @param str
     * @return
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }


    public static String repalceEmptyStr(String s) {
        // Only the space character is removed; tabs and newlines stay.
        return s.replaceAll(" ", "");
    }
}
