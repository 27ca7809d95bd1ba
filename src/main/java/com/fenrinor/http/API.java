/*
 * Builds every server endpoint URL once, at class load, from a host that the system property
 * em.api.host can override. BASE_URL already ends with a query separator, so each constant only
 * appends a=<action>; LOGIN_URL, for example, ends in index.php?m=Admin&c=Umer&a=login. HttpUtil
 * posts to these constants.
 */
package com.fenrinor.http;

/**
 * 
 * 接口类
 */
public class API {


	/** 服务器地址,可由系统属性 em.api.host 指定 **/
	public static final String HOST = System.getProperty("em.api.host", "203.0.113.10");

	/**
	 * HOST is read when the class initializes, so the property must be set before API is first
	 * touched, and later changes have no effect. Every URL uses plain http.
	 */
	public static final String BASE_URL = "http://" + HOST + "/umerapp1/index.php?m=Admin&c=Umer&";
	
	/**
	 * Not a query URL but a path prefix under the same host, with no action parameter.
	 */
	public static final String IMG_BASE_URL="http://" + HOST + "/umerapp1/Public";

	/**登录接口**/
	public static final String LOGIN_URL = BASE_URL+"a=login";
	/**发布直播**/
	public static final String PUBLISH_ZHIBO = BASE_URL+"a=zhibofabu";
	/**开始直播**/
	public static final String START_ZHIBO = BASE_URL+"a=zhibo_start";
	/**结束直播**/
	public static final String END_ZHIBO = BASE_URL+"a=zhibo_over";
	/**我的直播**/
	public static final String MY_ZHIBO = BASE_URL+"a=zhibo_wode";
	/**评论回复**/
	public static final String ZHIBO_WRITE_REPLY = BASE_URL+"a=zhibo_xiehuifu";
	/**评论列表**/
	public static final String GET_ZHIBO_COMMENT_LIST = BASE_URL+"a=zhibo_pinghui_list";
	/**信息修改**/
	public static final String CHANGE_INFO = BASE_URL+"a=teacher_edit";
	/**获取人员资料**/
	public static final String GET_PEOPLE_INFO = BASE_URL+"a=teacher_zhiliao";
	/**修改密码**/
	public static final String CHANGE_PASSWORD = BASE_URL+"a=teacher_gaimi";
	/**上传图片**/
	public static final String UPLOAG_IMG = BASE_URL+"a=upload_img";
	/**直播间上传图片**/
	public static final String ZHIBO_UPLOAG_IMG = BASE_URL+"a=zhibo_fenmian_edit";
	/**下载图片**/
	public static final String GET_IMG = BASE_URL+"a=download_img";
	/**找回密码**/
	public static final String FORGET_PASSWORD = BASE_URL+"a=chongsemima";
	/**获取验证码**/
	public static final String GET_VERINFCATION_CODE = BASE_URL+"a=yanzhengma";
	/**反馈**/
	public static final String FEEDBACK = BASE_URL+"a=fankui";
	/**检测版本**/
	public static final String CHECK_VERSION = BASE_URL+"a=banben_jiance";
	/**直播在线人数**/
   public static final String ZHIBO_ONLINE_PEOPLE = BASE_URL+"a=zhibo_shu";
   /**获取sing**/
   public static final String getUserSig = BASE_URL+"a=usersing";
   /**在线直播编辑评论**/
   public static final String HOT_ZHIBO_WRITE_COMMENT = BASE_URL+"a=zhibo_xiepinglun";
   /**直播间在线人员**/
   public static final String onLine_UserList = BASE_URL+"a=zhibo_user";
   /**直播间在线人员心跳**/
   public static final String XINTIAO = BASE_URL+"a=zhibo_dongtai";

	/**判断账号是否被占用**/
	public static final String CHECK_ACCOUNT = BASE_URL+"a=mobile_check";

}
