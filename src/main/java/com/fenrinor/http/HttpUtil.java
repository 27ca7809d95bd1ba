/*
 * Wraps one shared FinalHttp client for asynchronous form POSTs to the endpoints in API, and adds
 * a single blocking GET that returns either the body or an error code string. Each named method
 * only picks an API URL and passes the caller's params and callback to post, so responses arrive
 * through that callback, typically a JsonCallBack. getDataByUrl does not use the shared client; it
 * builds its own DefaultHttpClient for each call and shuts it down.
 */
package com.fenrinor.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 客户端与服务器交互工具类
 * 从网络上获取数据
 * 
 */

public class HttpUtil {
	/**
	 * In milliseconds, so 30000 is 30 s; it sets the shared client's timeout and both the connect
	 * and read timeouts in getDataByUrl.
	 */
	public static final int TIME_OUT_DELAY = 30000;// 超时时间设置
	/**
	 * Static and shared by every request, so the timeout and charset set in the static block apply
	 * to all calls.
	 */
	private static FinalHttp finalHttp = new FinalHttp();
	static {
		finalHttp.configTimeout(TIME_OUT_DELAY); // 设置连接超时
		finalHttp.configCharset("UTF-8"); // 设置字符编码;
	}
	static Context mContext;
	/**
	 * Markers that getDataByUrl returns in place of a body when a request fails.
	 */
	public static String timeout_ERR = "1",server_ERR = "2";
	/**
	 * Although this is an instance method, it writes the static field shared by the whole class.
	 */
	public void setContext(Context context){
		mContext = context;
	}
	
	@SuppressWarnings("unchecked")
	private static void post(String url, AjaxParams params, AjaxCallBack<String> dispose) {
		Log.i("text", "接口:"+url);
		finalHttp.post(url, params, dispose);
		finalHttp.addHeader("Accept-Charset", "utf-8");
		finalHttp.addHeader("Content-Type", "application/x-www-form-urlencoded");
	}
	
	@SuppressWarnings("unchecked")
	private static void get(String url, AjaxParams params, AjaxCallBack<String> dispose) {
		Log.i("text", "接口:"+url);
		Log.i("text", "参数:" + params);
		finalHttp.get(url, params, dispose);
	}



	/**
	 * Blocking GET: on status 200 it returns the body decoded as UTF-8, and any other status gives
	 * the empty string. A connect timeout or a protocol error gives timeout_ERR, and any other I/O
	 * failure gives server_ERR. It must not run on Android's main thread, which refuses network
	 * access.
	 */
	public static String  getDataByUrl(String baseUrl){
		String jsonData = "";
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(baseUrl);
		//解决连接超时
		try {
			// Connect and read timeouts are both 30 s, so a stalled server ends in an exception
			// instead of a hang.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT_DELAY);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT_DELAY);
			HttpResponse res = client.execute(get);
			if(res.getStatusLine().getStatusCode() == 200){
				//拿到的数据是JSON格式的数据，使用EntityUtils的toString把它变成字符串
				jsonData = EntityUtils.toString(res.getEntity(), "utf-8");
			}
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException and ClientProtocolException are both IOException subclasses,
			// so they must be caught before the IOException branch or they would map to
			// server_ERR.
			jsonData = timeout_ERR;
			e.printStackTrace();
			System.out.println("超时");
		} catch (ClientProtocolException e) {
			jsonData = timeout_ERR;
			e.printStackTrace();
		} catch (IOException e) {
			jsonData = server_ERR;
			e.printStackTrace();
		} finally {
			// Runs on every path and releases the connections of this call's own client.
			client.getConnectionManager().shutdown();
		}
		return jsonData;
	}
	
	/** 登录 */
	public static void Login(AjaxParams params,AjaxCallBack<String> dispose){
		// Every wrapper below follows the same pattern: a fixed URL from API, a POST with the
		// caller's form params, and the result delivered to dispose.
		post(API.LOGIN_URL, params, dispose);
	}
	/** 发布直播 */
	public static void publishZhiBo(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.PUBLISH_ZHIBO, params, dispose);
	}
	/** 开始直播 */
	public static void startZhiBo(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.START_ZHIBO, params, dispose);
	}
	/** 结束直播 */
	public static void endZhiBo(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.END_ZHIBO, params, dispose);
	}
	/** 我的直播 */
	public static void myZhiBo(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.MY_ZHIBO, params, dispose);
	}
	/** 评论回复 */
	public static void replyZhiBo(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.ZHIBO_WRITE_REPLY, params, dispose);
	}
	/** 评论列表 */
	public static void getZhiBoCommentList(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.GET_ZHIBO_COMMENT_LIST, params, dispose);
	}
	/** 修改教师信息 */
	public static void getChangeTeacherInfo(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.CHANGE_INFO, params, dispose);
	}
	/** 获取人员资料 */
	public static void getPeopleInfo(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.GET_PEOPLE_INFO, params, dispose);
	}
	/** 修改密码 */
	public static void changePassword(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.CHANGE_PASSWORD, params, dispose);
	}
	/** 上传图片 */
	public static void uploadImg(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.UPLOAG_IMG, params, dispose);
	}
	/** 直播间上传图片 */
	public static void ZhiBouploadImg(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.ZHIBO_UPLOAG_IMG, params, dispose);
	}
	/** 下载图片 */
	public static void getImg(AjaxParams params,AjaxCallBack<String> dispose){
		// Uses POST like the others even though it fetches an image, and the reply still goes to a
		// String callback.
		post(API.GET_IMG, params, dispose);
	}
	/** 找回密码 */
	public static void forgetPassword(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.FORGET_PASSWORD, params, dispose);
	}
	/** 获取验证码 */
	public static void getVerinfcationCode(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.GET_VERINFCATION_CODE, params, dispose);
	}
	/** 反馈 */
	public static void feedback(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.FEEDBACK, params, dispose);
	}
	/** 检测版本 */
	public static void checkVersion(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.CHECK_VERSION, params, dispose);
	}
	/** 直播在线人数 */
	public static void zhiboOnlinePeople(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.ZHIBO_ONLINE_PEOPLE, params, dispose);
	}
	/** 获取 sing */
	public static void getUserSig(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.getUserSig, params, dispose);
	}
	/**在线直播编辑评论*/
	public static void hotZhiBoWriteComment(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.HOT_ZHIBO_WRITE_COMMENT, params, dispose);
	}
	/** 房间在线人员*/
	public static void getRoomUserList(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.onLine_UserList, params, dispose);
	}
	/** 房间在线人员心跳*/
	public static void onLineRoomXinTiao(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.XINTIAO, params, dispose);
	}
	/**判断手机号归属**/
	public static void checkAccount(AjaxParams params,AjaxCallBack<String> dispose){
		post(API.CHECK_ACCOUNT, params, dispose);
	}

}
