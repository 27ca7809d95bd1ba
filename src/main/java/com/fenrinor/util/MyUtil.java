/*
 * Static helpers: one reports whether the device has a connected network, and one turns a
 * formatted time into seconds.
 */
package com.fenrinor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyUtil {

	/** 网络是否可用 */
	public static boolean Network(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, so the method returns false instead
		// of throwing.
		return info != null && info.isConnected();
	}

	/** "yyyy.MM.dd HH:mm"形式的时间转成秒 */
	public static String getTime(String time) {
		// DateUtils gives milliseconds, and integer division by 1000 drops the remainder, so 90500
		// ms becomes "90".
		return String.valueOf(DateUtils.formatDateToLong(time) / 1000);
	}
}
