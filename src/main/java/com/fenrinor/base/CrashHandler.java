/*
 * Installs itself as the process-wide handler for uncaught exceptions and, on a crash, tears down
 * the live session instead of letting the crash go to the system. init must run first: it stores
 * the Context that the helpers use for preferences and toasts, and it replaces the previous
 * default handler. A crash then asks the server to end the broadcast if a group id and a room id
 * are saved, and exits the AV room. It then sends a group exit message through the IM
 * conversation. On every path after that the process is killed, whether or not the send succeeds.
 */
package com.fenrinor.base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fenrinor.finals.Constant;
import com.fenrinor.http.HttpUtil;
import com.fenrinor.http.JsonCallBack;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ShowUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.avsdk.control.QavsdkControl;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	/**
	 * Numeric message type, written as the second '&'-separated field of the exit payload.
	 */
	private static final int MEMBER_EXIT_MSG = 3;
	/**
	 * Sent as the custom element's description.
	 */
	private static final String UNREAD = "0";
	// 系统默认的UncaughtException处理类 
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	// CrashHandler实例
	private static CrashHandler INSTANCE = new CrashHandler();
	// 程序的Context对象
	private Context mContext;
	// 用来存储设备信息和异常信息
    private Map<String, String> infos = new HashMap<String, String>();
	// 用于格式化日期
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    QavsdkControl mQavsdkControl;
    App mQavsdkApplication;
    
    
    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
	}
	
	/** 获取CrashHandler实例 ,单例模式
	 * @return 
	 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}
	
	/** 初始化
	 * @param context
	 */
	public void init(Context context) {
		// Both overZhibo and onMemberExit build PreferenceUtil and Toast from this Context, so
		// init must run before any crash is handled.
		mContext = context;
		// The old handler is read before this object is installed; in the other order this call
		// would return this handler itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Order matters: the end-broadcast request and the room exit start before onMemberExit,
		// and onMemberExit ends in a process kill on every path.
		Log.e(TAG, "uncaughtException", ex);
		overZhibo();
		
		// The App instance and its AV control are fetched at crash time, not in init.
		mQavsdkApplication = App.getInstance();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		mQavsdkControl.exitRoom();
		onMemberExit();
	}	
	/** 自定义错误处理:结束直播并退出房间
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		overZhibo();//结束在线直播

		mQavsdkApplication = App.getInstance();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		onMemberExit();
		return true;
	}
	/**
	 * Reads the saved group id and room id, and posts an end-broadcast request only when both are
	 * non-empty, sending them as qun_id and house_id.
	 */
	private void overZhibo() {
		PreferenceUtil preferenceUtil = new PreferenceUtil(mContext);
		final String groupId = preferenceUtil.getValue(Constant.GROUPID);
		String roomNum = preferenceUtil.getValue(Constant.ROOMID);
		if(groupId!=null&&groupId.length()>0&&roomNum!=null&&roomNum.length()>0){
			// Both keys are cleared before the request goes out, so a second call finds empty ids
			// and sends nothing, even if the first request failed.
			preferenceUtil.savePreference(Constant.GROUPID, "");
			preferenceUtil.savePreference(Constant.ROOMID, "");
			AjaxParams params = new AjaxParams();
			params.put("house_id", roomNum);
			params.put("qun_id", groupId);
			// The request is asynchronous; the method returns at once and the result arrives in
			// the callback.
			HttpUtil.endZhiBo(params, new JsonCallBack() {

				@Override
				public void onSuccess(boolean isSucess, String strMsg,
						JSONObject json) {
					try {
						// isSucess is tested first, so the null json passed on a failure is never
						// dereferenced; the toast needs both transport success and a status of
						// "true".
						if(isSucess&&json.getString("status").equals("true")){
							ShowUtil.showToast(mContext, "直播已结束");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
    /**
     * Payload format is identifier&3&inedex: N&, with N read from getExitIndex after exitPlusPlus
     * has run; for example u1&3&inedex: 2&.
     */
    private void onMemberExit() {
    	mQavsdkApplication.exitPlusPlus();
        PreferenceUtil preferenceUtil = new PreferenceUtil(mContext);
        String identifier = preferenceUtil.getValue(Constant.USER_LOGIN_NAME);
        String str = identifier + "&" + MEMBER_EXIT_MSG + "&"
                        + "inedex: " + mQavsdkApplication.getExitIndex()+"&";
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(str.getBytes());
        elem.setDesc(UNREAD);
        // A return of 1 from addElement is treated as a failure; with no conversation or a failed
        // add, the process is killed at once and nothing is sent.
        if (App.conversation == null || 1 == message.addElement(elem)) {
            Toast.makeText(mContext, "exit error", Toast.LENGTH_SHORT).show();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        } else {
            App.conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                        	Log.e(TAG, "exit error" + i + ": " + s);
                        	// A send error also kills the process, so no path leaves the app
                        	// running after the crash.
                        	android.os.Process.killProcess(android.os.Process.myPid());
                        }

                        @Override
                        public void onSuccess(TIMMessage msg) {
                            // Only element 0 is read back, matching the single element added
                            // before sending.
                            TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
                            //记录已发送的消息
                            try {
                                String str = new String(elem.getData(), "utf-8");
                                Log.i(TAG, "msgSystem send groupmsg exit  success :" + str);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            
                            
                            // Null entries and activities already finishing are skipped; every
                            // other activity is finished before the kill.
                            for(int i=0; i<App.stackActivity.size(); i++){
								if(App.stackActivity.get(i)!=null){
									if(!App.stackActivity.get(i).isFinishing()){
										App.stackActivity.get(i).finish();
									}
								}
							}
                            
    						android.os.Process.killProcess(android.os.Process.myPid());   //获取PID 
    						System.exit(1);   //以非0返回值退出，表示异常退出
                        }
                    }
            );
        }
    }



}
