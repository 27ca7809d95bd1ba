/*
 * Lets a logged-in user change their password from the layout's three text fields, checking the
 * input locally before any request goes out. initUI reads the user id and keeps the PreferenceUtil
 * instance that onClick later uses to fetch the stored password under Constant.USER_PWD. Only when
 * every check in onClick passes, and MyUtil reports a network, does changePassword send the
 * request. On a true status the screen opens EMLoginActivity and finishes itself.
 */
package com.fenrinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

public class EMChangePasswordActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;
	private EditText oldpasswordText;
	private EditText newpassowrdText;
	private EditText ensurepasswordText;
	
	private String oldpassword="";
	private String newpassword="";
	private String ensurepassword="";
	PreferenceUtil preferenceUtil;
	private String userid="";
	private String yuanmima="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText("修改密码");
		back=(ImageView) findViewById(R.id.left);
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);
		findViewById(R.id.finish).setOnClickListener(this);
		// The same PreferenceUtil instance is used again in onClick to read the stored password,
		// so initUI must run before any click is handled.
		preferenceUtil=new PreferenceUtil(mActivity);
		userid=preferenceUtil.getUserId();
		oldpasswordText=(EditText) findViewById(R.id.old_passwords);
		newpassowrdText=(EditText) findViewById(R.id.new_passwords);
		ensurepasswordText=(EditText) findViewById(R.id.ensure_new_passwords);
	}

	/**
	 * The finish button runs the checks in a fixed order and stops at the first one that fails, so
	 * only one toast ever shows per tap.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case R.id.finish:
			// All three values are trimmed, so input made only of spaces counts as empty.
			oldpassword=oldpasswordText.getText().toString().trim();
			newpassword=newpassowrdText.getText().toString().trim();
			ensurepassword=ensurepasswordText.getText().toString().trim();
			// The stored password is read again on every tap rather than once in initUI.
			yuanmima=preferenceUtil.getValue(Constant.USER_PWD);
			if(oldpassword.equals("")){
				ShowUtil.showToast(mActivity, "请输入原密码");
			}else if(newpassword.equals("")){
				ShowUtil.showToast(mActivity, "请输入新密码");
			}else if(ensurepassword.equals("")){
				ShowUtil.showToast(mActivity, "请再次输入新密码");
			}else if(!newpassword.equals(ensurepassword)){
				ShowUtil.showToast(mActivity, "两次密码不一致，请从新输入");
			}else if(newpassword.equals(ensurepassword)&&newpassword.equals(oldpassword)){
				ShowUtil.showToast(mActivity, "密码修改失败,新密码不能与原密码一样");
			}else if(newpassword.equals(ensurepassword)&&!oldpassword.equals(yuanmima)){
				ShowUtil.showToast(mActivity, "密码修改失败,原密码不正确");
			}else{
				// 判断网络
				network = MyUtil.Network(mActivity);
				if (network) {
					changePassword();
				}else {
					ShowUtil.showToast(mActivity, getString(R.string.net_error));
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 修改密码
	 */
	private void changePassword() {
		// The progress dialog stays open until the callback closes it on either outcome.
		AjaxParams params=new AjaxParams();
		ShowUtil.showProgressDialog(mActivity,"请稍后...");
		params.put("userid",userid);
		params.put("old_pwd",oldpassword);
		// At this point ensurepassword equals newpassword, because onClick already rejected any
		// mismatch.
		params.put("new_pwd",ensurepassword);
		HttpUtil.changePassword(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String msg,
					JSONObject jsonObject) {
				ShowUtil.closeProgressDialog();
				if(isSuccess){
					try {
						// The request counts as successful only when the status field is the
						// string "true"; a missing field throws JSONException and no toast is
						// shown.
						String flag=jsonObject.getString("status");
						if(flag.equals("true")){
							ShowUtil.showToast(mActivity,"密码修改成功");
							intent=new Intent(mActivity,EMLoginActivity.class);
							startActivity(intent);
							finish();
						}else{
							ShowUtil.showToast(mActivity,"密码修改失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					ShowUtil.showToast(mActivity,"密码修改失败");
				}
			}
		});
		
	}

}
