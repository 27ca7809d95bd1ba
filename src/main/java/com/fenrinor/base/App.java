/*
 * Application class that keeps the shared state for the whole process. onCreate stores the
 * singleton, creates the QavsdkControl, initializes ImageLoader with its default configuration and
 * builds one set of display options, then calls CrashHandler's init. BaseActivity adds and removes
 * screens in stackActivity. EMTakeClassDetialActivity sets conversation when a live starts.
 * exitIndex is a plain counter that only exitPlusPlus raises.
 */
package com.fenrinor.base;

import android.app.Activity;
import android.app.Application;

import com.fenrinor.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.TIMConversation;
import com.tencent.avsdk.control.QavsdkControl;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	/** 打开的界面 */
	public static List<Activity> stackActivity = new ArrayList<Activity>();
	/** 直播群组会话 */
	public static TIMConversation conversation;
	/**
	 * Set only in onCreate, so getInstance returns null before the application has been created.
	 */
	private static App instance;
	private QavsdkControl mQavsdkControl;
	private DisplayImageOptions options;
	private int exitIndex = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mQavsdkControl = new QavsdkControl();
		// ImageLoader must be initialized before any displayImage call, such as the one on the
		// personal-details screen; this happens once here, for the whole process.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// One options object is shared by every caller of getOptions; the teacher-head drawable
		// covers both an empty URI and a failed load, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_teacher_head)
				.showImageOnFail(R.drawable.icon_teacher_head)
				.cacheInMemory(true).cacheOnDisk(true).build();
		CrashHandler.getInstance().init(this);
	}

	public static App getInstance() {
		return instance;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public QavsdkControl getQavsdkControl() {
		return mQavsdkControl;
	}

	/** 退出消息计数加一 */
	public void exitPlusPlus() {
		// Not synchronized, so increments from several threads at once can be lost.
		exitIndex++;
	}

	public int getExitIndex() {
		return exitIndex;
	}
}
