/*
 * Lets the user pick who may listen, from four fixed rows, and returns the choice to the activity
 * that opened this screen. Tapping a row marks its check image, writes the matching label into the
 * "name" extra of the launching intent, sets RESULT_OK and finishes. The back arrow closes the
 * screen without setting a result.
 */
package com.fenrinor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrinor.base.BaseActivity;

public class EMListenPermissionActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;
	private ImageView check1;
	private ImageView check2;
	private ImageView check3;
	private ImageView check4;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	private LinearLayout layout4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listener_permission);
		initUI();
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText("收听权限");
		back=(ImageView) findViewById(R.id.left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		layout1=(LinearLayout) findViewById(R.id.layout1);
		layout2=(LinearLayout) findViewById(R.id.layout2);
		layout3=(LinearLayout) findViewById(R.id.layout3);
		layout4=(LinearLayout) findViewById(R.id.layout4);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		check1=(ImageView) findViewById(R.id.check1);
		check2=(ImageView) findViewById(R.id.check2);
		check3=(ImageView) findViewById(R.id.check3);
		check4=(ImageView) findViewById(R.id.check4);
	}

	/**
	 * Each row reuses the intent returned by getIntent() as the result, so any extras the caller
	 * passed in are sent back next to "name".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			// The check mark is shown just before finish, so it is only visible for a moment as
			// the screen closes.
			check1.setVisibility(View.VISIBLE);
			intent=getIntent();
			// The caller gets the label text itself, not an index, so it has to compare against
			// these exact strings.
			intent.putExtra("name", "所有人");
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
			break;
		case R.id.layout2:
			check2.setVisibility(View.VISIBLE);
			intent=getIntent();
			intent.putExtra("name", "付费学员");
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
			break;
		case R.id.layout3:
			check3.setVisibility(View.VISIBLE);
			intent=getIntent();
			intent.putExtra("name", "老板");
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
			break;
		case R.id.layout4:
			check4.setVisibility(View.VISIBLE);
			intent=getIntent();
			intent.putExtra("name", "店长");
			mActivity.setResult(RESULT_OK, intent);
			mActivity.finish();
			break;
		case R.id.left:
			// No result is set on this path, so the caller receives RESULT_CANCELED and no "name"
			// extra.
			onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		default:
			break;
		}
	}

}
