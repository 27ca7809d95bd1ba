/*
 * Shows a static page with a back arrow. onCreate inflates layout() and initUI titles it with
 * title(), so a subclass changes both screens' content by overriding just these two hooks.
 */
package com.fenrinor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenrinor.base.BaseActivity;

public class EMAboutOurActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText(title());
		back = (ImageView) findViewById(R.id.left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	/** 页面布局与标题,使用说明页沿用本页 */
	protected int layout() {
		return R.layout.activity_aboutour;
	}

	protected String title() {
		return "关于我们";
	}

	@Override
	public void onClick(View v) {
		// Any click is passed on as a back key, so BaseActivity.onKeyDown finishes this screen;
		// only the keyCode argument is checked, not the event's own key.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
	}
}
