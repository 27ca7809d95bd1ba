/*
 * Collects free-text feedback and posts it together with the stored user name. A TextWatcher keeps
 * a character counter in step with the edit field while the user types. The "提交" text in the title
 * bar checks for trimmed, non-empty content and for a network before calling feedBack. feedBack
 * closes the screen only when the server returns a true status.
 */
package com.fenrinor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrinor.base.BaseActivity;
import com.fenrinor.http.HttpUtil;
import com.fenrinor.http.JsonCallBack;
import com.fenrinor.util.MyUtil;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ShowUtil;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EMFeedbackActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;
	private EditText eText;
	private TextView numTextView;
	private TextView submitText;
	PreferenceUtil preferenceUtil;
	private String userid="";
	private String comment_content="";
	private String username="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText("意见反馈");
		back=(ImageView) findViewById(R.id.left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		// The user id and name are read once here; feedBack sends only the name.
		preferenceUtil=new PreferenceUtil(mActivity);
		userid=preferenceUtil.getUserId();
		username=preferenceUtil.getName();
		submitText=(TextView) findViewById(R.id.right_text);
		submitText.setText("提交");
		submitText.setVisibility(View.VISIBLE);
		submitText.setOnClickListener(this);
		eText = (EditText) findViewById(R.id.feedback_txt);
		numTextView=(TextView) findViewById(R.id.feedback_content_num);
		eText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(eText.getText().length()>0&&eText.getText().length()<=200){
					numTextView.setText(String.valueOf(eText.getText().toString().length()));
				}else if(eText.getText().length()>200){
					numTextView.setTextColor(Color.RED);
				}else{
					numTextView.setText("0");
					numTextView.setTextColor(0xff63625e);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case R.id.right_text://提交
			// Trimming means content made only of whitespace is rejected with a toast and never
			// sent.
			comment_content=eText.getText().toString().trim();
			if(comment_content.equals("")){
				ShowUtil.showToast(mActivity, "亲,意见反馈内容不能为空哟");
			}else{
				// Stores the result in the inherited network field before deciding whether to
				// send.
				network = MyUtil.Network(mActivity);
				if (network) {
					feedBack();
				} else {
					ShowUtil.showToast(mActivity, getString(R.string.net_error));
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 意见反馈
	 */
	private void feedBack() {
		AjaxParams params=new AjaxParams();
		ShowUtil.showProgressDialog(mActivity,"请稍后...");
		params.put("username",username);
		params.put("neirong",comment_content);
		HttpUtil.feedback(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String msg,JSONObject jsonObject) {
				ShowUtil.closeProgressDialog();
				if(isSuccess){
					try {
						// A status other than "true" shows a failure toast and leaves the screen
						// open so the text can be sent again.
						String status=jsonObject.getString("status");
						if(status.equals("true")){
							ShowUtil.showToast(mActivity, "意见反馈成功");
							finish();
						}else{
							ShowUtil.showToast(mActivity, "意见反馈失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// When the callback reports failure, the message it supplies is shown as it
					// stands.
					ShowUtil.showToast(mActivity, msg);
				}
			}
		});
		
	}

}
