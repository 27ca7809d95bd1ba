/*
 * Detail screen for one pending live, built from intent extras set by the caller. initUI shows the
 * title, start time, summary and root text. The start button re-checks the network and then calls
 * startZhiBo. On success, the callback saves the group and room to preferences and opens the group
 * conversation into App.conversation. Other code can take App.conversation being non-null as the
 * sign that a live is running.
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
import com.fenrinor.http.HttpUtil;
import com.fenrinor.http.JsonCallBack;
import com.fenrinor.util.DateUtils;
import com.fenrinor.util.MyUtil;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ShowUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

import java.util.Date;

public class EMTakeClassDetialActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	/**
	 * These fields hold the intent's string extras as given; any extra the caller left out is
	 * null.
	 */
	private String house;
	private String qun;
	private String jianjie;
	private String title;
	private String root;
	private String time;
	PreferenceUtil preferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_class);
		house = getIntent().getStringExtra("house");
		qun = getIntent().getStringExtra("qun");
		jianjie = getIntent().getStringExtra("jianjie");
		title = getIntent().getStringExtra("title");
		root = getIntent().getStringExtra("root");
		time = getIntent().getStringExtra("time");
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText("直播详情");
		back = (ImageView) findViewById(R.id.left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		preferenceUtil = new PreferenceUtil(mActivity);
		((TextView) findViewById(R.id.zhibo_title)).setText(title);
		// time is in seconds, so it is multiplied by 1000 for Date: "90" becomes Date(90000). The
		// product is a long, so it does not overflow. A missing or empty extra leaves the view's
		// text unchanged, while any non-numeric text throws NumberFormatException.
		if (time != null && time.length() > 0) {
			((TextView) findViewById(R.id.time)).setText(DateUtils.formatDate(
					new Date(1000 * Long.parseLong(time)), DateUtils.DATE_FORMAT_SECOND_POINT));
		}
		((TextView) findViewById(R.id.zhibo_resume)).setText(jianjie);
		((TextView) findViewById(R.id.root)).setText(root);
		findViewById(R.id.start_zhibo_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			onKeyDown(KeyEvent.KEYCODE_BACK,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case R.id.start_zhibo_button:
			// The network is checked again at click time, because BaseActivity's net_isOK was only
			// sampled when the screen was created.
			network = MyUtil.Network(mActivity);
			if (network) {
				startZhiBo();
			} else {
				ShowUtil.showToast(mActivity, getString(R.string.net_error));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 开始直播: 保存群组与房间,进入直播群组会话
	 */
	private void startZhiBo() {
		AjaxParams params = new AjaxParams();
		// The progress dialog is opened before the request and closed first in the callback, so it
		// closes on both success and refusal.
		ShowUtil.showProgressDialog(mActivity, "请稍后...");
		params.put("house_id", house);
		params.put("qun_id", qun);
		HttpUtil.startZhiBo(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String msg, JSONObject jsonObject) {
				ShowUtil.closeProgressDialog();
				if (isSuccess) {
					// Both values are committed before App.conversation is set, so code that waits
					// for a non-null conversation can already read the saved group and room.
					preferenceUtil.savePreference(Constant.GROUPID, qun);
					preferenceUtil.savePreference(Constant.ROOMID, house);
					// The conversation is keyed by the group id qun, not by the room id house.
					App.conversation = TIMManager.getInstance().getConversation(
							TIMConversationType.Group, qun);
					ShowUtil.showToast(mActivity, "直播已开始");
				} else {
					ShowUtil.showToast(mActivity, msg);
				}
			}
		});
	}
}
