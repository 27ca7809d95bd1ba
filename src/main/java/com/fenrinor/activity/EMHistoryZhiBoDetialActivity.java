/*
 * Shows one finished live session: its title, duration and start time come from intent extras, and
 * its comments are fetched over HTTP. onCreate reads the extras before initUI so the header can be
 * filled, then requests the comments only when the inherited net_isOK flag is set. getZhiBoComment
 * inflates one row per comment into zhiboDetialCommentLayout, choosing between two row layouts by
 * the comment's type field. The flag extra is saved to preferences as a side effect of opening the
 * screen.
 */
package com.fenrinor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.base.App;
import com.fenrinor.base.BaseActivity;
import com.fenrinor.finals.Constant;
import com.fenrinor.http.API;
import com.fenrinor.http.HttpUtil;
import com.fenrinor.http.JsonCallBack;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ShowUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMHistoryZhiBoDetialActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private LinearLayout replyCommentlistLayout;
	private String qun;
	private String title;
	private String time;
	private String length;
	private View zhiboCommentView;
	private LinearLayout zhiboDetialCommentLayout;
	private TextView zhiboTitleText;
	private TextView timeNumText;// 时长
	private TextView timeText;// 直播时间
	PreferenceUtil preferenceUtil;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_zhibo_detial);
		// The extras must be read before initUI, which calls equals on title, length and time and
		// so needs the caller to supply all three as non-null strings.
		qun = getIntent().getStringExtra("qun");
		title = getIntent().getStringExtra("title");
		// The duration is read under the key "lenth", so callers must use that exact spelling.
		length = getIntent().getStringExtra("lenth");
		time = getIntent().getStringExtra("time");
		flag = getIntent().getStringExtra("flag");
		initUI();
		// Comments are requested only once, here, and rows are appended without clearing the
		// layout, so calling this again would add duplicate rows.
		if (net_isOK) {
			getZhiBoComment();
		} else {
			ShowUtil.showToast(mActivity, getString(R.string.net_error));
		}
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText("直播详情");
		back = (ImageView) findViewById(R.id.left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		zhiboTitleText = (TextView) findViewById(R.id.zhibo_title);
		timeNumText = (TextView) findViewById(R.id.time_sum);
		timeText = (TextView) findViewById(R.id.time);
		zhiboDetialCommentLayout = (LinearLayout) findViewById(R.id.zhibo_comment_layout);
		preferenceUtil = new PreferenceUtil(mActivity);
		// Stores the flag extra under Constant.FLAG; if the caller passed none, a null value is
		// handed to savePreference.
		preferenceUtil.savePreference(Constant.FLAG, flag);
		if (!title.equals("")) {
			zhiboTitleText.setText(title);
		}
		if (!length.equals("")) {
			// Builds the duration label as "时长:" + length + "min"; for example, a length of "45"
			// shows "时长:45min".
			timeNumText.setText("时长:" + length + "min");
		}
		if (!time.equals("")) {
			timeText.setText(time);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			onKeyDown(KeyEvent.KEYCODE_BACK,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		default:
			break;
		}
	}

	/**
	 * 获取直播评论
	 */
	private void getZhiBoComment() {
		AjaxParams params = new AjaxParams();
		ShowUtil.showProgressDialog(mActivity, "请稍后...");
		params.put("qun", qun);
		HttpUtil.getZhiBoCommentList(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String msg,
					JSONObject jsonObject) {
				ShowUtil.closeProgressDialog();
				if (isSuccess) {
					try {
						String status = jsonObject.getString("status");
						// A status other than "true" adds no rows and shows nothing, so the list
						// simply stays empty.
						if (status.equals("true")) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							// Rows are inflated with a null parent and appended one by one in the
							// order the server sends them.
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject comment = jsonArray
											.getJSONObject(i);
									String type = comment
											.getString("type");
									View v;
									// Type "0" uses activity_zhiboc_detial_item and any other
									// value uses activity_zhiboc_detial_item2. Both layouts must
									// contain the same four view ids, because both branches fill
									// them the same way.
									if (type.equals("0")) {
										v = LayoutInflater.from(mActivity).inflate(
										 R.layout.activity_zhiboc_detial_item,
										 null);
										
										ImageView iv = (ImageView) v
												.findViewById(R.id.push_comment_head);
										TextView text1 = (TextView) v
												.findViewById(R.id.push_comment_name_txt);
										TextView text2 = (TextView) v
												.findViewById(R.id.push_comment_time);
										TextView text3 = (TextView) v
												.findViewById(R.id.post_comnent_content);
										// getString throws when a key is missing. The rest of the
										// array is then skipped, but rows already added stay on
										// screen.
										String name = comment
												.getString("name");
										String headimg = comment
												.getString("touxiang");
										String content = comment
												.getString("neirong");
										String time = comment
												.getString("time");
										text1.setText(name);
										text2.setText(time);
										text3.setText(content);
										// The image address is API.IMG_BASE_URL with touxiang
										// appended unchanged; for example, a value of "h.png" is
										// loaded from the base URL followed directly by "h.png".
										// An empty value leaves the layout's default image in
										// place.
										if (headimg != null
												&& headimg.length() > 0) {
											ImageLoader.getInstance().displayImage(
											new StringBuilder(API.IMG_BASE_URL).append(headimg).
												toString(), iv, App.getInstance().getOptions());
										}

										zhiboDetialCommentLayout.addView(v);
									}else{
										v = LayoutInflater.from(mActivity).inflate(
												 R.layout.activity_zhiboc_detial_item2,
												 null);
										
										ImageView iv = (ImageView) v
												.findViewById(R.id.push_comment_head);
										TextView text1 = (TextView) v
												.findViewById(R.id.push_comment_name_txt);
										TextView text2 = (TextView) v
												.findViewById(R.id.push_comment_time);
										TextView text3 = (TextView) v
												.findViewById(R.id.post_comnent_content);
										String name = comment
												.getString("name");
										String headimg = comment
												.getString("touxiang");
										String content = comment
												.getString("neirong");
										String time = comment
												.getString("time");
										text1.setText(name);
										text2.setText(time);
										text3.setText(content);
										if (headimg != null
												&& headimg.length() > 0) {
											ImageLoader.getInstance().displayImage(
											new StringBuilder(API.IMG_BASE_URL).append(headimg).toString(),
													iv, App.getInstance().getOptions());
										}

										zhiboDetialCommentLayout.addView(v);
										
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// This toast shows only when the request itself fails, not when it succeeds
					// with an empty array.
					ShowUtil.showToast(mActivity, "暂无评论数据");
				}
			}
		});

	}

}
