/*
 * Lists pending live sessions for EMMainActivity, showing each one's title, its start time
 * formatted from a seconds timestamp, and how many minutes it is overdue. The owner fills the
 * public mDatas list directly. Tapping a row copies that bean's fields into the public fields and
 * opens EMTakeClassDetialActivity with flag "1", or shows a toast when the bean has no house.
 */
package com.fenrinor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrinor.activity.EMMainActivity;
import com.fenrinor.activity.EMTakeClassDetialActivity;
import com.fenrinor.activity.R;
import com.fenrinor.bean.DaiZhiBoBean;
import com.fenrinor.util.DateUtils;
import com.fenrinor.util.MyUtil;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ShowUtil;
import com.fenrinor.util.ViewHolder;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DaiZhiBoAdapter extends BaseAdapter {
	public List<DaiZhiBoBean> mDatas = new ArrayList<DaiZhiBoBean>();
	private EMMainActivity mContext = null;
	PreferenceUtil preferenceUtil;
	public String jianjie;
	public String root;
	public String title;
	public String house;
	public String qun;
	public String time;
	/**
	 * One formatter, built from DateUtils.DATE_FORMAT_SECOND_POINT, formats both the start time
	 * and the current time.
	 */
	SimpleDateFormat sdf;

	/**
	 * The Context is cast to EMMainActivity, so passing any other Context throws
	 * ClassCastException.
	 */
	public DaiZhiBoAdapter(Context mContext) {
		this.mContext = (EMMainActivity) mContext;
		preferenceUtil = new PreferenceUtil(this.mContext);
		sdf = new SimpleDateFormat(DateUtils.DATE_FORMAT_SECOND_POINT);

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

		if (convertView == null || convertView.getTag(R.layout.activity_main_tab1_item) == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_tab1_item, null);
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.zhibo_title);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.time);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.overtime);
			convertView.setTag(R.layout.activity_main_tab1_item);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.layout.activity_main_tab1_item);
		}

		final DaiZhiBoBean bean = mDatas.get(position);
		if (bean.getBiaoti() != null && bean.getBiaoti().length() > 0)
			viewHolder.text1.setText(bean.getBiaoti());
		else {
			viewHolder.text1.setText("");
		}

		if (bean.getTime() != null && bean.getTime().length() > 0) {
			// The stored time is in seconds, so it is multiplied by 1000 to build the millisecond
			// Date; a value that is not numeric makes parseLong throw NumberFormatException.
			long time = Long.parseLong(bean.getTime()); // 拿到后台的时间  
			
			Date date = new Date(1000*time);    
	        String starttime = sdf.format(date);
			viewHolder.text2.setText(starttime);
			
			Date curDate =  new Date(System.currentTimeMillis()); 
				 String nowText = sdf.format(curDate);
			
			// The current time is formatted with the same pattern and passed through
			// MyUtil.getTime; its string result is parsed as a long and compared with the stored
			// value on the same scale.
			String nowTimeText = MyUtil.getTime(nowText); //拿到本地手机的时间  

			
			long nowTime = Long.parseLong(nowTimeText);
			
			Log.d("time", nowText+"==1=="+1000*time+"===2=="+nowTimeText+"===3==="+nowTime);
			
			// Both sides are scaled by 1000 before subtracting, then divided by 60000 with integer
			// division to give whole minutes: if nowTime exceeds time by 150, overTime is 150000 /
			// 60000 = 2.
			if(1000*nowTime<=1000*time){
				viewHolder.text3.setVisibility(View.GONE);
			}else{
				long overTime = (1000*nowTime-1000*time)/(60*1000);
				viewHolder.text3.setText("已超时"+overTime+"分钟");	
			}
			
		} else {
			viewHolder.text2.setText("");
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's values go into the adapter's public fields before they go into the
				// intent, so those fields always hold the last tapped row.
				house = bean.getHouse();
				qun = bean.getQun();
				jianjie = bean.getJianjie();
				title = bean.getBiaoti();
				root= bean.getQuanxian();
				time = bean.getTime();
				
				// A null or empty house means the session cannot be opened, so the toast is shown
				// instead.
				if(house!=null && house.length()>0){
					Intent intent = new Intent(mContext, EMTakeClassDetialActivity.class);
					intent.putExtra("house", house);
					intent.putExtra("qun", qun);
					intent.putExtra("jianjie", jianjie);
					intent.putExtra("title", title);
					intent.putExtra("root", root);
					intent.putExtra("time", time);
					intent.putExtra("flag", "1");
					mContext.startActivity(intent);
				}else{
					ShowUtil.showToast(mContext, "亲,该直播室已失效,请开启其他直播室或者新建一个直播室~");
				}
				
			}
		});
		return convertView;
	}
}
