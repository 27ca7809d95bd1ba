/*
 * Signs a user in: the screen pre-fills its two fields from saved preferences, and a click on the
 * login button validates them, checks connectivity, then runs a two-step network exchange.
 * checkAccount queries the mobile number first, and only when that call reports failure does Login
 * post the mobile and password. On a successful reply, Login copies the data object into
 * preferences and opens the main screen. The username and password fields set in onClick are
 * shared state read by both network calls, so they must be set before checkAccount runs. The back
 * key uses the isExit flag and a Handler to require a second press within three seconds before
 * closing every activity on App's stack.
 */
package com.fenrinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.fenrinor.base.App;
import com.fenrinor.base.BaseActivity;
import com.fenrinor.finals.Constant;
import com.fenrinor.http.HttpUtil;
import com.fenrinor.http.JsonCallBack;
import com.fenrinor.util.MyUtil;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ShowUtil;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EMLoginActivity extends BaseActivity implements View.OnClickListener {
    private String username = "";
    private String password = "";
    private String userid;
    private String account;
    private String name;
    PreferenceUtil preferenceUtil;
    private EditText usernameText, passwordText;
    private String headimg;
    private String zhizhao;
    private String neirong;
    private String jlaccount = "";
    private String jlpassword = "";
    private String type;
    private String passwords;
    private boolean isExit = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initUI();
    }

    public void initUI() {
        super.initUI();
        titleText.setText("登录");
        findViewById(R.id.login).setOnClickListener(this);
        usernameText = (EditText) findViewById(R.id.username);
        passwordText = (EditText) findViewById(R.id.pwd);

        // A stored value is put into a field only when it is non-empty, so with nothing saved both
        // fields stay as the layout defines them.
        preferenceUtil = new PreferenceUtil(mActivity);
        jlaccount = preferenceUtil.getValue(Constant.USERNAME);
        jlpassword = preferenceUtil.getValue(Constant.USER_PWD);
        if (!jlaccount.equals("")) {
            usernameText.setText(jlaccount);
        }
        if (!jlpassword.equals("")) {
            passwordText.setText(jlpassword);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Trimming means input of only spaces counts as empty and is rejected by the
                // checks below.
                username = usernameText.getText().toString().trim();
                password = passwordText.getText().toString().trim();
                if (username.equals("")) {
                  ShowUtil.showToast(mActivity, "登陆账号不能为空");
                    return;
                }
                if (password.equals("")) {
                  ShowUtil.showToast(mActivity, "密码不能为空");
                    return;
                }
                // network is an inherited field; when it is false no request is sent and only the
                // error toast appears.
                network = MyUtil.Network(mActivity);
                if (network) {
                    // Login is never called directly from here; it is reached only through the
                    // checkAccount callback.
                    checkAccount();
                } else {
                    ShowUtil.showToast(mActivity, getString(R.string.net_error));
                }
                break;

            default:
                break;
        }

    }

    /**
     * Sends the mobile and password fields captured in onClick. The progress dialog shown here is
     * closed at the start of every callback, so a reply whose status is not "true" ends quietly
     * with no navigation and no message.
     */
    private void Login() {
        AjaxParams params = new AjaxParams();
        ShowUtil.showProgressDialog(mActivity, "登录中...");
        params.put("mobile", username);
        params.put("password", password);
        HttpUtil.Login(params, new JsonCallBack() {

            @Override public void onSuccess(boolean isSuccess, String msg, JSONObject jsonObject) {
                ShowUtil.closeProgressDialog();
                if (isSuccess) {
                    try {
                        String status = jsonObject.getString("status");
                        // type is read before status is checked, so a reply without "type" throws
                        // JSONException, which is only printed, even when status is "true".
                        type = jsonObject.getString("type");
                        if (status.equals("true")) {
                            JSONObject json = jsonObject.getJSONObject("data");
                            userid = json.getString("id");
                            name = json.getString("name");
                            account = json.getString("zhanghao");
                            headimg = json.getString("touxiang");
                            zhizhao = json.getString("zhizhao");
                            neirong = json.getString("neirong");
                            passwords = passwordText.getText().toString().trim();
                            // The password is stored under both USER_PWD and PASSWORD, and the
                            // username under both USERNAME and USER_LOGIN_NAME. initUI reads
                            // USERNAME and USER_PWD back to pre-fill the fields on the next
                            // launch.
                            preferenceUtil.savePreference(Constant.USER_PWD,password);
                            preferenceUtil.savePreference(Constant.USERNAME, username);
                            preferenceUtil.savePreference(Constant.PASSWORD, password);
                            preferenceUtil.savePreference(Constant.USER_ID, userid);
                            preferenceUtil.savePreference(Constant.NAME, name);
                            preferenceUtil.savePreference(Constant.ACCOUNT, account);
                            preferenceUtil.savePreference(Constant.PHOTO, headimg);
                            preferenceUtil.savePreference(Constant.ZHIZHAO, zhizhao);
                            preferenceUtil.savePreference(Constant.CONTENT, neirong);
                            preferenceUtil.savePreference(Constant.TYPE, type);
                            preferenceUtil.savePreference(Constant.USER_LOGIN_NAME, username);

                           ShowUtil.showToast(mActivity, "登录成功");
                            // finish() is not called here, so this activity remains below the main
                            // screen.
                            intent = new Intent(mActivity, EMMainActivity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShowUtil.showToast(mActivity,"账号或密码错误!");
                    ShowUtil.closeProgressDialog();
                }

            }


        });
    }



    /**
     * Sends only the mobile number. A successful reply with status "true" shows a toast and stops
     * there, a successful reply with any other status does nothing, and only an unsuccessful
     * result goes on to Login.
     */
    private void checkAccount() {
        AjaxParams params = new AjaxParams();
        params.put("mobile", username);
        HttpUtil.checkAccount(params, new JsonCallBack() {


			@Override
			public void onSuccess(boolean isSuccess, String msg,
					JSONObject jsonObject) {
				if (isSuccess) {
					try {
						String status = jsonObject.getString("status");
						if (status.equals("true")) {
							ShowUtil.showToast(mActivity,	"账号不存在");

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Login();
				}

			}
		});
    }

    // Back pressed twice within 3 seconds finishes all activities and exits
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                // Finishes every entry that is non-null and not already finishing, then
                // System.exit(0) ends the whole process.
                for (int i = 0; i < App.stackActivity.size(); i++) {
                    if (App.stackActivity.get(i) != null
                            && App.stackActivity.get(i).isFinishing() == false) {
                        App.stackActivity.get(i).finish();
                    }
                }
                System.exit(0);
                return false;
            } else {
                isExit = true;
                ShowUtil.showToast(mActivity,"再按一次退出应用");
                // After 3000 ms the handler clears isExit, so a second press later than that shows
                // the toast again instead of exiting.
                handler.sendEmptyMessageDelayed(0, 3000);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Resets the exit flag after the delay
    Handler handler = new Handler() {
        // Every message clears the flag, whatever its what value.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
}
