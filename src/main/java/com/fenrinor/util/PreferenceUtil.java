/*
 * Wraps the private "em_user" SharedPreferences that hold the signed-in user's saved values. Every
 * value is stored as a string, and getUserId and getName are shortcuts for getValue with the
 * matching Constant key.
 */
package com.fenrinor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.finals.Constant;

/**
 * 本地保存的用户信息
 */
public class PreferenceUtil {
	private static final String NAME = "em_user";
	private SharedPreferences preferences;

	public PreferenceUtil(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 未保存时返回"" */
	public String getValue(String key) {
		// The empty-string default means callers test for length 0 rather than for null.
		return preferences.getString(key, "");
	}

	public void savePreference(String key, String value) {
		// commit writes synchronously before returning, so a read right after sees the new value.
		preferences.edit().putString(key, value).commit();
	}

	public String getUserId() {
		return getValue(Constant.USER_ID);
	}

	public String getName() {
		return getValue(Constant.NAME);
	}
}
