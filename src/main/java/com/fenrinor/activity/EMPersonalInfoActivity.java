/*
 * Personal-details screen that fills its views only from locally saved preferences, with no
 * network call. It shows the saved name and account, then loads the saved photo path through the
 * shared ImageLoader and App's display options. The back arrow finishes the screen through
 * BaseActivity.onKeyDown.
 */
package com.fenrinor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.base.App;
import com.fenrinor.base.BaseActivity;
import com.fenrinor.finals.Constant;
import com.fenrinor.http.API;
import com.fenrinor.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EMPersonalInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	PreferenceUtil preferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText("个人资料");
		back = (ImageView) findViewById(R.id.left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		preferenceUtil = new PreferenceUtil(mActivity);
		((TextView) findViewById(R.id.name)).setText(preferenceUtil.getName());
		((TextView) findViewById(R.id.myphone_text)).setText(preferenceUtil.getValue(Constant.ACCOUNT));
		// getValue returns "" for a missing key, so testing the length is enough to skip loading;
		// in that case the layout's own image stays.
		String head = preferenceUtil.getValue(Constant.PHOTO);
		if (head.length() > 0) {
			// The saved photo is a path, so it is prefixed with API.IMG_BASE_URL; App's options
			// show the teacher-head drawable when the URI is empty or the load fails.
			ImageLoader.getInstance().displayImage(API.IMG_BASE_URL + head,
					(ImageView) findViewById(R.id.image), App.getInstance().getOptions());
		}
	}

	@Override
	public void onClick(View v) {
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
	}
}
