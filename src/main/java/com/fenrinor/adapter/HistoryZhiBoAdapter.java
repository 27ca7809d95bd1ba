/*
 * Shows finished live sessions from the public mDatas list as rows of title, finish time and
 * length in minutes, and each field is blank when its value is null or empty. Tapping a row opens
 * EMHistoryZhiBoDetialActivity with that bean's group, title, length and time, plus flag "2".
 */
package com.fenrinor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.activity.EMHistoryZhiBoDetialActivity;
import com.fenrinor.activity.R;
import com.fenrinor.bean.HistoryZhiBoBean;
import com.fenrinor.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HistoryZhiBoAdapter extends BaseAdapter {
	public List<HistoryZhiBoBean> mDatas = new ArrayList<HistoryZhiBoBean>();
	private Context mContext = null;

	public HistoryZhiBoAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null || convertView.getTag(R.layout.activity_main_tab2_item) == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_tab2_item, null);
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.zhibo_title);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.time);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.time_sum);
			convertView.setTag(R.layout.activity_main_tab2_item);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.layout.activity_main_tab2_item);
		}

		final HistoryZhiBoBean bean = mDatas.get(position);
		if (bean.getBiaoti() != null && bean.getBiaoti().length() > 0)
			viewHolder.text1.setText(bean.getBiaoti());
		else {
			viewHolder.text1.setText("");
		}

		if (bean.getFtime() != null && bean.getFtime().length() > 0) {
			viewHolder.text2.setText(bean.getFtime());
		} else {
			viewHolder.text2.setText("");
		}
		if (bean.getLength() != null && bean.getLength().length() > 0) {
			// The length is shown as "时长:" plus the raw string plus "min", so "45" becomes
			// "时长:45min".
			viewHolder.text3.setText("时长:" + bean.getLength() + "min");
		} else {
			viewHolder.text3.setText("");
		}

		// The listener captures the final bean for this position, and each bind sets a new
		// listener, so a recycled row opens the bean it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String qun = bean.getQun();
				String title = bean.getBiaoti();
				// The extra key is spelled "lenth", so the receiving screen must read that exact
				// key.
				String lenth = bean.getLength();
				String time = bean.getFtime();
				Intent intent = new Intent(mContext, EMHistoryZhiBoDetialActivity.class);
				intent.putExtra("qun", qun);
				intent.putExtra("title", title);
				intent.putExtra("lenth", lenth);
				intent.putExtra("time", time);
				intent.putExtra("flag", "2");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
