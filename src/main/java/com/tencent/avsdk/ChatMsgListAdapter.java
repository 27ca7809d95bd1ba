/*
 * Binds a list of chat messages to list rows, each showing the sender's name, the send time, the
 * message text and an avatar image. The constructor stores the shared message and member lists and
 * configures the global image loader that getView later uses for avatars. getView inflates a row
 * only when no recycled view is offered, and caches its child views in a tag holder so recycled
 * rows skip the lookups.
 */
package com.tencent.avsdk;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.activity.R;
import com.fenrinor.base.App;
import com.fenrinor.bean.ChatBean;
import com.fenrinor.finals.Constant;
import com.fenrinor.util.DateUtils;
import com.fenrinor.util.PreferenceUtil;
import com.fenrinor.util.ViewHolder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 *    聊天信息列表adapter类
 * */
public class ChatMsgListAdapter extends BaseAdapter {

	private static final int ITEMCOUNT = 9;
	public List<ChatBean> listMessage = null;
	private UserInfo myselfInfo;
	private ViewHolder holder;
	private LayoutInflater inflater;// 创建视图容器并设置上下文
	private Context context;
	private LinearLayout layout;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private App mQavsdkApplication;
	private static String TAG = ChatMsgListAdapter.class.getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public ArrayList<MemberInfo> mMemberList;
	private MemberInfo host;
	/**
	 * Row types reported by getItemViewType for text messages: sent by the local user, or received
	 * from someone else.
	 */
	public static final int TYPE_TEXT_SEND = 0;
	public static final int TYPE_TEXT_RECV = 1;
	PreferenceUtil preferenceUtil;
	String userLoginName;

	/**
	 * The message list is kept by reference, not copied, so callers add to it and then notify the
	 * adapter to show new rows.
	 */
	public ChatMsgListAdapter(Context context, List<ChatBean> objects, ArrayList<MemberInfo> memberList, UserInfo myself) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		listMessage = objects;
		mMemberList = memberList;
		myselfInfo = myself;
		// Configures the process-wide image loader singleton: LIFO order loads the most recently
		// requested images first, and disc cache files are named by MD5.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
				ImageLoader.getInstance().init(config);
		host = new MemberInfo();
		preferenceUtil = new PreferenceUtil(context);
		// Reads the logged-in user's name from stored preferences once, at construction.
		userLoginName = preferenceUtil.getValue(Constant.USER_LOGIN_NAME);
	}

	@Override
	public int getCount() {
		return listMessage.size();
	}

	@Override
	public Object getItem(int position) {
		return listMessage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Text messages map to send or receive by the self flag; any other element type yields -1.
		ChatEntity entity = listMessage.get(position);

		int typeFinal = -1;
		TIMElem elem = entity.getElem();

		if (elem.getType() == TIMElemType.Text) {
			typeFinal = entity.getIsSelf() ? TYPE_TEXT_SEND : TYPE_TEXT_RECV;
		}
		return typeFinal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatBean entity = listMessage.get(position);

		// Assumes every message holds a text element, since the element is cast directly.
		TIMTextElem elem = (TIMTextElem) entity.getElem();

		Log.d(TAG, "ChatMsgListAdapter senderName " + entity.getSenderName());

		// A null convertView means no row is free to recycle, so a new row is inflated and its
		// child views are found once and cached in the tag.
		if (convertView == null) {
			// 初始化布局控件convertView及控件元素
			convertView = inflater.inflate(R.layout.activity_start_zhibocomment_item, null);
			holder = new ViewHolder();
			holder.linear1 = (LinearLayout) convertView.findViewById(R.id.layout1);

			holder.iv1 = (ImageView) convertView.findViewById(R.id.push_comment_head);
			holder.text1 = (TextView) convertView.findViewById(R.id.push_comment_name_txt);
			holder.text2 = (TextView) convertView.findViewById(R.id.push_comment_time);
			holder.text3 = (TextView) convertView.findViewById(R.id.post_comnent_content);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String sendname = entity.getSenderName();
		String content = elem.getText();
		long time = entity.getTime();

		holder.text1.setText(sendname);
		// Message time is in seconds; multiplying by 1000 gives milliseconds, so 1,700,000,000
		// becomes 1,700,000,000,000.
		holder.text2.setText(DateUtils.formatDateTimeminute(time * 1000));
		holder.text3.setText(content );


		String url = entity.getPicUrl();
		// Loads the avatar asynchronously into the row's image view, using display options from
		// the application instance.
		ImageLoader.getInstance().displayImage(url, holder.iv1,App.getInstance().getOptions());

		return convertView;

	}

	/**
	 * Replaces the stored host member with the given one.
	 */
	public void refresh(MemberInfo memberInfo) {

		host = memberInfo;
	}

}
