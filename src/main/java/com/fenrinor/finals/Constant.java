/*
 * Holds app-wide settings and the preference keys that other code reads and writes, such as
 * GROUPID, ROOMID and USER_LOGIN_NAME, which the crash handler uses. Every field is static, and
 * all except FILE_LOCATION are not final, so any code can reassign them at run time.
 */
package com.fenrinor.finals;

import android.os.Environment;

/**
 * 常量
 * 
 */

public class Constant {
	/** 下载图片路径 */
	public static final String FILE_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/images/";
	/**
	 * Mutable page size, 8 by default.
	 */
	public static int pageSize = 8;
	
	/**
	 * Both start at 0f; nothing in this class assigns them.
	 */
	public static float SCREEN_WITCH;	
	public static float SCREEN_HEIGHT;
	
	
	/** 存用户密码 */
	public static String USER_PWD = "password";
	/** 存用户名 */
	public static String USERNAME = "username";
	/** 存密码 */
	public static String PASSWORD = "passwords";
	/** 存用id */
	public static String USER_ID = "userid";
	/** 存用名字 */
	public static String ACCOUNT = "account";
	/** 存用图像 */
	public static String PHOTO = "photo";
	/** 存名字 */
	public static String NAME = "name";
	/** 存 TYPE*/
	public static String TYPE = "type";
	
	public static String ZHIZHAO = "zhizhao";
	
	public static String CONTENT = "content";
	/**腾讯用户名 */
	public static String USER_LOGIN_NAME = "user_login_name";
	/**群组id*/
	public static String GROUPID = "groupId";
	/**房间id*/
	public static String ROOMID = "roomId";
	/**是否是第一次登陆*/
	public static String isFirst = "isfirst";
	/** flag*/
	public static String FLAG = "flag";
	
	
	/**腾讯的appid */
	public static int APPID = 0;
	
	public static String ACCOUNT_TYPE="ACCOUNT_TYPE_PLACEHOLDER";
	
	public static String identifier="";
	
	
}
