/*
 * Builds the personal-centre screen: it reads the installed version name, wires each row to
 * another screen, loads the user's name and avatar from the server, and offers logout, a version
 * check and a double-back exit. initUI reads the user id from preferences, so onCreate must call
 * it before getPeopleInfo, which sends that id. The shared dialog field holds whichever dialog was
 * created last, and onPause dismisses it. The isExit flag and handler together open a three-second
 * window in which a second back press closes every activity on App.stackActivity.
 */
package com.fenrinor.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.base.App;
import com.fenrinor.base.BaseActivity;
import com.fenrinor.finals.Constant;
import com.fenrinor.http.API;
import com.fenrinor.http.HttpUtil;
import com.fenrinor.http.JsonCallBack;
import com.fenrinor.util.MyUtil;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ShowUtil;
import com.fenrinor.widget.CustomAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EMUmerActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView nameText;
	private ImageView headImg;
	PreferenceUtil preferenceUtil;
	private String userid = "";
	/**
	 * Set by the first back press and cleared when handler's delayed message arrives; while true,
	 * the next back press exits.
	 */
	private boolean isExit = false;
	CustomAlertDialog dialog;
	String downloadUrl;
	String newVersion;
	String currentVersion;

	PackageInfo info;
	PackageManager manager;

	// 三秒后重置退出标志
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umer);

		// versionName is the left-hand value that isNewer compares against the server's version;
		// if the lookup throws, currentVersion stays null.
		try {
			manager = mActivity.getPackageManager();
			info = manager.getPackageInfo(this.getPackageName(), 0);
			currentVersion = info.versionName;
			Log.d("vr", "======version=======>>" + currentVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// initUI must run first because it loads userid from preferences, and getPeopleInfo sends
		// that as its only parameter.
		initUI();

		getPeopleInfo();
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText("e美教育");

		back = (ImageView) findViewById(R.id.left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		preferenceUtil = new PreferenceUtil(mActivity);
		userid = preferenceUtil.getUserId();

		findViewById(R.id.use_desc_layout).setOnClickListener(this);
		findViewById(R.id.user_feedback_layout).setOnClickListener(this);
		findViewById(R.id.version_check_layout).setOnClickListener(this);
		findViewById(R.id.change_password_layout).setOnClickListener(this);
		findViewById(R.id.about_our_layout).setOnClickListener(this);
		findViewById(R.id.umer_head).setOnClickListener(this);
		findViewById(R.id.exit_btn).setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.name_text);
		headImg = (ImageView) findViewById(R.id.umer_head);

		findBottomItem(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The on-screen back arrow reuses the hardware back path: onKeyDown tests only its keyCode
		// argument, so the SOFT_LEFT code inside the synthetic event is ignored and one tap arms
		// the double-press exit.
		case R.id.left:
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case R.id.about_our_layout:
			intent = new Intent(mActivity, EMAboutOurActivity.class);
			startActivity(intent);
			break;
		case R.id.use_desc_layout:
			intent = new Intent(mActivity, EMUsedescActivity.class);
			startActivity(intent);
			break;
		case R.id.version_check_layout:
			// The network check runs before the request, so an offline device gets a toast instead
			// of a progress dialog.
			network = MyUtil.Network(mActivity);
			if (network) {
				checkVersion();
			} else {
				ShowUtil.showToast(mActivity, getString(R.string.net_error));
			}
			break;
		case R.id.umer_head:
			intent = new Intent(mActivity, EMPersonalInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.user_feedback_layout:
			intent = new Intent(mActivity, EMFeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.change_password_layout:
			intent = new Intent(mActivity, EMChangePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.exit_btn:
			dialog = new CustomAlertDialog(mActivity);
			dialog.exitLoginLayout.setVisibility(View.VISIBLE);
			// Confirming logout blanks every stored profile key to the empty string and then opens
			// the login screen; this activity is not finished here.
			dialog.ensureLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(mActivity, EMLoginActivity.class);
					preferenceUtil.savePreference(Constant.USER_ID, "");
					preferenceUtil.savePreference(Constant.NAME, "");
					preferenceUtil.savePreference(Constant.ACCOUNT, "");
					preferenceUtil.savePreference(Constant.PHOTO, "");
					preferenceUtil.savePreference(Constant.ZHIZHAO, "");
					preferenceUtil.savePreference(Constant.CONTENT, "");
					preferenceUtil.savePreference(Constant.TYPE, "");
					startActivity(intent);
				}
			});
			dialog.cancelLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the name and avatar for userid; the views change only when the request succeeds and
	 * status is the string "true". A missing key in data makes getString throw JSONException,
	 * which is caught and printed, leaving the current views unchanged.
	 */
	private void getPeopleInfo() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		HttpUtil.getPeopleInfo(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String msg,
					JSONObject jsonObject) {
				try {
					if (isSuccess) {
						String status = jsonObject.getString("status");
						if (status.equals("true")) {

							JSONObject json = jsonObject.getJSONObject("data");
							String name = json.getString("name");
							String head = json.getString("touxiang");
							String url = API.IMG_BASE_URL + head;
							nameText.setText(name);

							// An empty avatar path falls back to the bundled teacher icon;
							// otherwise the path, appended to API.IMG_BASE_URL, is loaded with the
							// app-wide image options.
							if (head != null && head.length() > 0) {
								ImageLoader.getInstance().displayImage(url,
										headImg, App.getInstance().getOptions());
							} else {
								headImg.setImageDrawable(getResources()
										.getDrawable(
												R.drawable.icon_teacher_head));
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Asks the server for the latest version with type "1", showing a progress dialog that the
	 * callback closes before it reads the result.
	 */
	private void checkVersion() {
		AjaxParams params = new AjaxParams();
		ShowUtil.showProgressDialog(mActivity, "正在检查...");
		params.put("type", "1");
		HttpUtil.checkVersion(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String msg,
					JSONObject jsonObject) {
				// Closed first so it goes away whether or not the response parses.
				ShowUtil.closeProgressDialog();
				if (isSuccess) {
					try {
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							JSONObject json = jsonObject.getJSONObject("data");
							downloadUrl = json.getString("banben_url");
							newVersion = json.getString("banben_hao");
							String apkurl = API.IMG_BASE_URL + downloadUrl;
							// The download dialog appears only when the server version is strictly
							// higher; an equal or lower version gives the up-to-date toast.
							if (isNewer(currentVersion, newVersion)) {
								showNoticeDialog(apkurl, newVersion);
							} else {
								ShowUtil.showToast(mActivity, "当前已是最新版本");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	/** 版本号按点分段,逐段按数字比较 */
	private static boolean isNewer(String current, String latest) {
		// Segments are compared left to right up to the longer array, and missing ones count as 0.
		// So "1.2" against "1.2.0" is equal and returns false, while "1.2" against "1.10" compares
		// 2 with 10 and returns true. A segment that is not an integer makes Integer.parseInt
		// throw NumberFormatException.
		String[] cur = current.split("\\.");
		String[] lat = latest.split("\\.");
		for (int i = 0; i < Math.max(cur.length, lat.length); i++) {
			int c = i < cur.length ? Integer.parseInt(cur[i].trim()) : 0;
			int l = i < lat.length ? Integer.parseInt(lat[i].trim()) : 0;
			if (c != l) {
				return c < l;
			}
		}
		// Every segment matched, so the latest version is not newer.
		return false;
	}

	/**
	 * Stores the dialog in the shared field so onPause can dismiss it; "update now" hands the full
	 * APK URL to ACTION_VIEW, leaving the download to whatever app handles that URI.
	 */
	private void showNoticeDialog(final String apkUrl, String version) {
		dialog = new CustomAlertDialog(mActivity);
		dialog.versionLayout.setVisibility(View.VISIBLE);
		dialog.updateNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(apkUrl);
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		dialog.updateLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed on pause so a dialog does not stay attached while the activity is in the
		// background.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the name and avatar each time the screen returns from being stopped, so the
		// header shows the server's current data after other screens have been visited.
		getPeopleInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit) {
				// Second press inside the window: finishes every live activity on the shared
				// stack, skipping nulls and ones already finishing, then ends the process.
				for (int i = 0; i < App.stackActivity.size(); i++) {
					if (App.stackActivity.get(i) != null
							&& !App.stackActivity.get(i).isFinishing()) {
						App.stackActivity.get(i).finish();
					}
				}
				System.exit(0);
				return false;
			} else {
				isExit = true;
				ShowUtil.showToast(mActivity, "再按一次退出应用");
				// Returning true consumes the first press, so the default back handling does not
				// close the activity.
				handler.sendEmptyMessageDelayed(0, 3000);// 3秒后发送消息，取消退出
				return true;
			}
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
