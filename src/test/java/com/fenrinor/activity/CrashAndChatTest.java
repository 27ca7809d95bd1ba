/*
 * Tests the crash path and chat rows. The first test starts a live so that App.conversation
 * exists, swaps in a conversation that records sent messages, and calls the default
 * uncaught-exception handler directly. It then checks that the server ends the live, the saved
 * group and room are cleared and one exit message goes out. The second test checks that the
 * process is still killed when there is no conversation or sending fails. The third builds
 * ChatMsgListAdapter rows from ChatBean values.
 */
package com.fenrinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.fenrinor.base.App;
import com.fenrinor.bean.ChatBean;
import com.fenrinor.finals.Constant;
import com.fenrinor.util.PreferenceUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.avsdk.ChatMsgListAdapter;
import com.tencent.avsdk.MemberInfo;
import com.tencent.avsdk.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashAndChatTest extends BackendTestSupport {

	@Test
	public void aCrashDuringALiveEndsItAndTellsTheGroup() throws Exception {
		PreferenceUtil prefs = loggedIn();
		// No title or other extras are needed; the start request only uses house and qun, and the
		// non-empty time must be numeric for initUI.
		Intent live = new Intent().putExtra("house", "702").putExtra("qun", "q702").putExtra("time", "4102444800");
		EMTakeClassDetialActivity detail = Robolectric.buildActivity(EMTakeClassDetialActivity.class, live)
				.setup().get();
		detail.findViewById(R.id.start_zhibo_button).performClick();
		await(() -> App.conversation != null);
		// The group takes the message here; the stand-in's answer would end the test's process.
		final List<TIMMessage> sent = new ArrayList<TIMMessage>();
		// This replaces the real group conversation only after the wait above, so startZhiBo's own
		// assignment cannot overwrite it.
		App.conversation = new TIMConversation() {
			@Override
			public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
				sent.add(msg);
			}
		};

		// The handler is called directly rather than by throwing, so the test thread keeps running
		// and can check the results.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("crash"));
		// Index 1 is the record for house 702; the server adds a length to it when the live is
		// ended, and the test waits for that write.
		JSONObject record = db.getJSONArray("lives").getJSONObject(1);
		await(() -> record.has("length"));
		assertEquals("0", record.getString("length"));
		assertEquals("", prefs.getValue(Constant.GROUPID));
		assertEquals("", prefs.getValue(Constant.ROOMID));
		assertEquals(1, sent.size());
		TIMCustomElem exit = (TIMCustomElem) sent.get(0).getElement(0);
		// The payload starts with the account that loggedIn saved, which ties the exit message to
		// the signed-in user.
		assertEquals("13900000007&3&inedex: 1&", new String(exit.getData(), "utf-8"));
	}

	@Test
	public void aCrashWhoseExitMessageIsNotSentStillEndsTheProcess() {
		// Killed-process records accumulate, so they are cleared before each half to make each
		// check independent.
		ShadowProcess.clearKilledProcesses();
		// App.conversation is null here because the previous test's teardown cleared it, so this
		// case covers a crash outside any live.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("crash outside a live"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowProcess.clearKilledProcesses();
		App.conversation = new TIMConversation() {
			@Override
			public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
				// The failure callback runs at once, so the process must be killed even when the
				// exit message reports an error.
				callBack.onError(6014, "not logged in");
			}
		};
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("crash"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * Builds a text message with an empty picture URL; seconds is passed through to setTime
	 * unchanged.
	 */
	private static ChatBean chat(boolean self, String sender, long seconds, String text) {
		TIMTextElem elem = new TIMTextElem();
		elem.setText(text);
		ChatBean bean = new ChatBean();
		bean.setElem(elem);
		bean.setIsSelf(self);
		bean.setSenderName(sender);
		bean.setTime(seconds);
		bean.setPicUrl("");
		return bean;
	}

	@Test
	public void chatRowsShowSenderTimeAndTextOnTheirSide() {
		List<ChatBean> messages = Arrays.asList(chat(true, "张老师", 1767225600L, "开始上课"),
				chat(false, "学员甲", 1767225660L, "老师好"));
		ChatMsgListAdapter adapter = new ChatMsgListAdapter(RuntimeEnvironment.getApplication(), messages,
				new ArrayList<MemberInfo>(), new UserInfo());
		// A null parent and convertView make the adapter inflate a new row, which is enough to
		// read its text views.
		View row = adapter.getView(1, null, null);
		assertEquals("学员甲", ((TextView) row.findViewById(R.id.push_comment_name_txt)).getText().toString());
		// The expected time multiplies the message's seconds by 1000 and formats them in the
		// default time zone, the same conversion the adapter must make.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1767225660000L)),
				((TextView) row.findViewById(R.id.push_comment_time)).getText().toString());
		assertEquals("老师好", ((TextView) row.findViewById(R.id.post_comnent_content)).getText().toString());
		// Row 0 was sent by self and row 1 by someone else, so they must use the send and receive
		// view types.
		assertEquals(ChatMsgListAdapter.TYPE_TEXT_SEND, adapter.getItemViewType(0));
		assertEquals(ChatMsgListAdapter.TYPE_TEXT_RECV, adapter.getItemViewType(1));
	}
}
