/*
 * Turns the library's raw string callback into one onSuccess(boolean, String, JSONObject) that
 * subclasses implement for both outcomes. Transport failures and unparsable bodies arrive with
 * false and a null json. Parsed replies arrive with their json, and the success flag is true only
 * when status is "true".
 */
package com.fenrinor.http;

import android.util.Log;

import com.fenrinor.util.ShowUtil;
import com.fenrinor.util.TextUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 返回结果为json字符串
 * 
 */

public abstract class JsonCallBack extends AjaxCallBack<String> {
	/** 字符串整段匹配,其外的null才是json的空值 */
	private static final Pattern NULL_VALUE = Pattern.compile("\"[^\"\\\\]*+(?:\\\\.[^\"\\\\]*+)*+\"|\\bnull\\b");

	/**
	 * 接口正常返回结果
	 * @param isSucess 服务器是否成功处理数据
	 * @param strMsg 服务器返回的描述信息
	 * @param json 服务器返回json字符串
	 */
	public abstract void onSuccess(boolean isSucess, String strMsg, JSONObject json);

	/**
	 * 异常
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The progress dialog is closed here, so every failure clears it before the subclass
		// receives false with a null json.
		ShowUtil.closeProgressDialog();
		onSuccess(false, strMsg, null);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		String strData = "";
		try {
			// Each match is either a whole quoted string, escapes included, or a bare null word.
			// Strings are written back unchanged through $0 and bare nulls become "", so
			// {"a":"null","b":null} becomes {"a":"null","b":""}.
			Matcher m = NULL_VALUE.matcher(t);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				m.appendReplacement(sb, m.group().equals("null") ? "\"\"" : "$0");
			}
			// Only raw line feeds are removed; an escaped \n inside a string value stays as it is.
			strData = m.appendTail(sb).toString().replaceAll("\n", "");
			Log.i("text", "服务器返回的数据:"+strData);
			JSONObject json = new JSONObject(strData);
			String status = json.optString("status");// 服务器的处理结果
			String msg = json.optString("msg");// 服务器返回的信息
            if (TextUtil.getText(msg).length() == 0) {
                msg = "接口出错了";
            }
			// json is non-null here even when status is not "true", so subclasses can still read
			// error fields from it.
			onSuccess("true".equals(status), msg, json);
		} catch (JSONException e) {
			e.printStackTrace();
			onSuccess(false, "接口出错了", null);
		}

	}
}
