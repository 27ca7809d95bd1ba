/*
 * End-to-end tests of the live screens against the records file. mainScreen seeds a signed-in
 * teacher, opens the main screen and waits until the pending list is filled. The tests then check
 * the list rows, the overtime label and tab switching. They also cover starting a live, a refused
 * start and a room-less row, plus past-live comments with and without data. Expected times are
 * formatted in the default time zone, just as the screens format them.
 */
package com.fenrinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.base.App;
import com.fenrinor.finals.Constant;
import com.fenrinor.util.PreferenceUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LivesTest extends BackendTestSupport {

	private EMMainActivity mainScreen() throws InterruptedException {
		loggedIn();
		EMMainActivity main = Robolectric.buildActivity(EMMainActivity.class).setup().get();
		// The list is filled by an asynchronous request, so a test that reads rows without this
		// wait would see an empty adapter.
		await(() -> pending(main).getCount() > 0);
		return main;
	}

	private static ListAdapter pending(EMMainActivity main) {
		return ((ListView) main.findViewById(R.id.zhibo_listView)).getAdapter();
	}

	private static ListAdapter past(EMMainActivity main) {
		return ((ListView) main.findViewById(R.id.history_zhibo_listView)).getAdapter();
	}

	private static String minuteOf(long seconds) {
		// Seconds are multiplied by 1000 for Date; the pattern stops at minutes, so seconds in the
		// stored time do not affect the comparison.
		return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(seconds * 1000));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenListsTheTeachersPendingAndPastLives() throws Exception {
		EMMainActivity main = mainScreen();
		// Both counts come from the records file for user 7 and change if that file changes.
		assertEquals(2, pending(main).getCount());
		assertEquals(2, past(main).getCount());
		View overdue = pending(main).getView(0, null, null);
		assertEquals("过期课", text(overdue, R.id.zhibo_title));
		assertEquals(minuteOf(1767225600L), text(overdue, R.id.time));
		View history = past(main).getView(1, null, null);
		assertEquals("旧课二", text(history, R.id.zhibo_title));
		assertEquals("2025.11.30 08:00", text(history, R.id.time));
		assertEquals("时长:12min", text(history, R.id.time_sum));

		// From the main screen the other tab starts EMUmerActivity, and tapping the live tab there
		// starts EMMainActivity again; next fails if either intent is missing.
		main.findViewById(R.id.umer_layout).performClick();
		EMUmerActivity umer = next(main, EMUmerActivity.class);
		umer.findViewById(R.id.zhibo_layout).performClick();
		next(umer, EMMainActivity.class);
	}

	@Test
	public void overtimeShowsForAPastStartOnly() throws Exception {
		EMMainActivity main = mainScreen();
		View overdue = pending(main).getView(0, null, null);
		// The label was computed when the row was drawn, slightly before this line, so a minute
		// can pass between the two. For that reason both the current minute count and the one
		// before it are accepted.
		long minutes = (System.currentTimeMillis() / 1000 - 1767225600L) / 60;
		String label = text(overdue, R.id.overtime);
		assertTrue(label, label.equals("已超时" + minutes + "分钟") || label.equals("已超时" + (minutes - 1) + "分钟"));
		View future = pending(main).getView(1, null, null);
		// The second pending live starts in the future, so its overtime view is hidden.
		assertEquals(View.GONE, future.findViewById(R.id.overtime).getVisibility());
	}

	@Test
	public void startingAPendingLiveSavesTheRoomAndJoinsItsGroup() throws Exception {
		EMMainActivity main = mainScreen();
		// Clicking row 1 hands that live's fields to the detail screen as intent extras.
		pending(main).getView(1, null, null).performClick();
		EMTakeClassDetialActivity detail = next(main, EMTakeClassDetialActivity.class);
		assertEquals("未来课", text(detail.getWindow().getDecorView(), R.id.zhibo_title));
		assertEquals("以后开始", text(detail.getWindow().getDecorView(), R.id.zhibo_resume));
		assertEquals("老板", text(detail.getWindow().getDecorView(), R.id.root));
		assertEquals(minuteOf(4102444800L), text(detail.getWindow().getDecorView(), R.id.time));

		detail.findViewById(R.id.start_zhibo_button).performClick();
		// App.conversation is set last in the success callback, so when this wait ends the
		// preferences are already saved.
		await(() -> App.conversation != null);
		JSONObject live = db.getJSONArray("lives").getJSONObject(1);
		// The server marks the started live by adding a start field to its record.
		assertTrue(live.has("start"));
		PreferenceUtil prefs = new PreferenceUtil(detail);
		assertEquals("q702", prefs.getValue(Constant.GROUPID));
		assertEquals("702", prefs.getValue(Constant.ROOMID));
		// The same conversation object must come back from TIMManager for this group id, so the
		// screen asked for the group q702.
		assertSame(TIMManager.getInstance().getConversation(TIMConversationType.Group, "q702"), App.conversation);
	}

	@Test
	public void aRefusedStartToastsTheServersMessage() throws Exception {
		// The empty time makes initUI skip date formatting, and house 999 has no record, so the
		// server refuses the start.
		Intent intent = new Intent().putExtra("house", "999").putExtra("qun", "q999").putExtra("time", "");
		EMTakeClassDetialActivity detail = Robolectric.buildActivity(EMTakeClassDetialActivity.class, intent)
				.setup().get();
		detail.findViewById(R.id.start_zhibo_button).performClick();
		await(() -> "直播室不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A refusal must not save a group.
		assertEquals("", new PreferenceUtil(detail).getValue(Constant.GROUPID));
	}

	@Test
	public void aPendingLiveWithoutARoomOnlyToasts() throws Exception {
		// The change is made before the screen loads, because each test reloads the records and
		// the server reads this same object.
		db.getJSONArray("lives").getJSONObject(0).put("house", "");
		EMMainActivity main = mainScreen();
		pending(main).getView(0, null, null).performClick();
		assertEquals("亲,该直播室已失效,请开启其他直播室或者新建一个直播室~", ShadowToast.getTextOfLatestToast());
		// With an empty room the row only shows a toast and opens no detail screen.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void pastLiveShowsItsCommentsInTheirTwoRowLayouts() throws Exception {
		EMMainActivity main = mainScreen();
		past(main).getView(0, null, null).performClick();
		EMHistoryZhiBoDetialActivity detail = next(main, EMHistoryZhiBoDetialActivity.class);
		View screen = detail.getWindow().getDecorView();
		assertEquals("旧课一", text(screen, R.id.zhibo_title));
		assertEquals("时长:30min", text(screen, R.id.time_sum));
		LinearLayout comments = detail.findViewById(R.id.zhibo_comment_layout);
		// Comments arrive asynchronously and each is added as a child view, so the wait is on the
		// child count.
		await(() -> comments.getChildCount() == 2);
		View student = comments.getChildAt(0);
		View reply = comments.getChildAt(1);
		assertEquals("学员甲", text(student, R.id.push_comment_name_txt));
		assertEquals("很有收获", text(student, R.id.post_comnent_content));
		assertEquals("2025.12.01 08:12", text(reply, R.id.push_comment_time));
		// Student comments and replies use different background colors; the test only checks that
		// they differ, not their values.
		assertNotEquals(((ColorDrawable) student.getBackground()).getColor(),
				((ColorDrawable) reply.getBackground()).getColor());
	}

	@Test
	public void aPastLiveWithoutCommentsSaysSo() throws Exception {
		// The extra key "lenth" is the one the detail screen reads, and q699 has no comments in
		// the records file.
		Intent intent = new Intent().putExtra("qun", "q699").putExtra("title", "旧课二").putExtra("lenth", "12")
				.putExtra("time", "2025.11.30 08:00");
		EMHistoryZhiBoDetialActivity detail = Robolectric.buildActivity(EMHistoryZhiBoDetialActivity.class, intent)
				.setup().get();
		await(() -> "暂无评论数据".equals(ShadowToast.getTextOfLatestToast()));
		// When the server returns no comments, only the toast appears and no child views are
		// added.
		assertEquals(0, ((LinearLayout) detail.findViewById(R.id.zhibo_comment_layout)).getChildCount());
	}
}
