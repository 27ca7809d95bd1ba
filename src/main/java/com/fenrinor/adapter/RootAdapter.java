/*
 * Shows a list of permission options, one row per map in datas, each labelled with the map's
 * "name" value; tapping a row reveals that row's check box. The list passed to the constructor
 * replaces the default empty list, so the adapter reads the caller's list.
 */
package com.fenrinor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrinor.activity.R;
import com.fenrinor.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RootAdapter extends BaseAdapter{
	private Context mContext;
	public List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
	public RootAdapter(Context mContext,List<Map<String, Object>> data) {
		this.mContext = mContext;
		datas = data;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null || convertView.getTag(R.layout.activity_listener_permission_item) == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_listener_permission_item, null);
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.txt1);
			viewHolder.checkBox1 = (CheckBox) convertView.findViewById(R.id.check);
			viewHolder.line1 = convertView.findViewById(R.id.line);
			viewHolder.line2 = convertView.findViewById(R.id.line2);
			convertView.setTag(R.layout.activity_listener_permission_item);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.layout.activity_listener_permission_item);
		}

		// Concatenating with the empty string turns any value into text, so a map without a "name"
		// key shows "null".
		viewHolder.text1.setText(""+datas.get(position).get("name"));
		if (datas.get(position).equals(1)) {
			viewHolder.line1.setVisibility(View.GONE);
			viewHolder.line2.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click only makes the check box visible; it does not change its checked
				// state.
				viewHolder.checkBox1.setVisibility(View.VISIBLE);
			}
		});
		return convertView;
	}
}
