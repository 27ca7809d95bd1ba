/*
 * Home screen that lists the signed-in teacher's pending and past lives. onCreate builds the two
 * list adapters in initUI, then calls getMyZhiBo only if the network was up at creation; otherwise
 * it shows a toast and the lists stay empty with no retry. The request's callback parses both
 * arrays into the adapters' data lists and refreshes both lists. The bottom bar is wired through
 * BaseActivity.findBottomItem.
 */
package com.fenrinor.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fenrinor.adapter.DaiZhiBoAdapter;
import com.fenrinor.adapter.HistoryZhiBoAdapter;
import com.fenrinor.base.BaseActivity;
import com.fenrinor.bean.DaiZhiBoBean;
import com.fenrinor.bean.HistoryZhiBoBean;
import com.fenrinor.http.HttpUtil;
import com.fenrinor.http.JsonCallBack;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ShowUtil;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMMainActivity extends BaseActivity {
	private DaiZhiBoAdapter daiZhiBoAdapter;
	private HistoryZhiBoAdapter historyZhiBoAdapter;
	PreferenceUtil preferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initUI();
		if (net_isOK) {
			getMyZhiBo();
		} else {
			ShowUtil.showToast(mActivity, getString(R.string.net_error));
		}
	}

	@Override
	public void initUI() {
		super.initUI();
		titleText.setText("e美教育");
		// getMyZhiBo reads this field, so initUI must run before the request is sent, as onCreate
		// does.
		preferenceUtil = new PreferenceUtil(mActivity);
		daiZhiBoAdapter = new DaiZhiBoAdapter(mActivity);
		historyZhiBoAdapter = new HistoryZhiBoAdapter(mActivity);
		((ListView) findViewById(R.id.zhibo_listView)).setAdapter(daiZhiBoAdapter);
		((ListView) findViewById(R.id.history_zhibo_listView)).setAdapter(historyZhiBoAdapter);
		findBottomItem(this);
	}

	/**
	 * 我的直播: 待直播与历史直播
	 */
	private void getMyZhiBo() {
		AjaxParams params = new AjaxParams();
		// The user id comes from preferences that login saved; when nothing is saved it is "", and
		// the request is still sent with that value.
		params.put("userid", preferenceUtil.getUserId());
		HttpUtil.myZhiBo(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String msg, JSONObject jsonObject) {
				// On a refused answer only the server's message is shown, and the adapters keep
				// whatever they held.
				if (!isSuccess) {
					ShowUtil.showToast(mActivity, msg);
					return;
				}
				try {
					// Each row is appended to the adapter's existing mDatas without clearing it
					// first, so a second successful call would list every live twice.
					JSONObject data = jsonObject.getJSONObject("data");
					JSONArray dai = data.getJSONArray("daizhibo");
					for (int i = 0; i < dai.length(); i++) {
						JSONObject json = dai.getJSONObject(i);
						// Every key is read with getString, so a row missing any one of these six
						// keys throws and ends parsing of the remaining rows and of the whole
						// past-lives array.
						daiZhiBoAdapter.mDatas.add(new DaiZhiBoBean(json.getString("house"),
								json.getString("qun"), json.getString("jianjie"), json.getString("biaoti"),
								json.getString("quanxian"), json.getString("time")));
					}
					JSONArray lishi = data.getJSONArray("lishi");
					for (int i = 0; i < lishi.length(); i++) {
						JSONObject json = lishi.getJSONObject(i);
						historyZhiBoAdapter.mDatas.add(new HistoryZhiBoBean(json.getString("qun"),
								json.getString("biaoti"), json.getString("length"), json.getString("ftime")));
					}
				} catch (JSONException e) {
					// Rows added before the failing one stay in the lists, because the refresh
					// below still runs after the catch.
					e.printStackTrace();
				}
				// Both lists are refreshed even when parsing failed, so partial results are still
				// shown.
				daiZhiBoAdapter.notifyDataSetChanged();
				historyZhiBoAdapter.notifyDataSetChanged();
			}
		});
	}
}
