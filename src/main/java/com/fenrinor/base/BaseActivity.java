/*
 * Base for every screen. onCreate records the activity, samples the network once into net_isOK and
 * registers the screen in App.stackActivity, and onDestroy removes it again. Subclasses call
 * initUI after setContentView to bind the shared title view, and can call findBottomItem to wire
 * the two-tab bottom bar. onKeyDown turns the back key into finish().
 */
package com.fenrinor.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrinor.activity.EMMainActivity;
import com.fenrinor.activity.EMUmerActivity;
import com.fenrinor.activity.R;
import com.fenrinor.util.MyUtil;

public class BaseActivity extends Activity {
	protected Activity mActivity;
	protected TextView titleText;
	protected Intent intent;
	protected boolean network;
	protected boolean net_isOK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Sampled only once here; screens that need the current state call MyUtil.Network again,
		// as the live-detail screen does.
		net_isOK = MyUtil.Network(this);
		App.stackActivity.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.stackActivity.remove(this);
	}

	public void initUI() {
		// This must run after the subclass's setContentView, or titleText is null and the
		// subclass's next setText throws.
		titleText = (TextView) findViewById(R.id.title_text);
	}

	/** 底部导航: 直播与个人中心 */
	public void findBottomItem(final Activity activity) {
		bottomItem(activity, R.id.zhibo_layout, EMMainActivity.class);
		bottomItem(activity, R.id.umer_layout, EMUmerActivity.class);
	}

	/**
	 * Tapping the tab of the screen already shown does nothing. Otherwise REORDER_TO_FRONT brings
	 * an existing instance of the target to the front instead of creating a new one.
	 */
	private void bottomItem(final Activity activity, int id, final Class<?> target) {
		activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!target.isInstance(activity)) {
					activity.startActivity(new Intent(activity, target)
							.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes every back press by finishing this activity; other keys go to the default
			// handling.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
