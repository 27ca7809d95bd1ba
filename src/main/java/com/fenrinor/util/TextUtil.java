/*
 * Maps null to an empty string and returns any other text unchanged.
 */
package com.fenrinor.util;

public class TextUtil {

	/** null 返回 "" */
	public static String getText(String text) {
		return text == null ? "" : text;
	}
}
