/*
 * Exercises EMUmerActivity and the screens reached from it, through clicks, toasts and the
 * activity's dialog field. Most tests start from personalCentre, which calls loggedIn and returns
 * once the profile name is on screen. The version-check and logout tests drive the same dialog
 * object through its two panels. The password and feedback tests open their screens directly,
 * check the toast and then read db for what the action left behind. The listen-permission picker
 * and RootAdapter are tested without loggedIn.
 */
package com.fenrinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrinor.adapter.RootAdapter;
import com.fenrinor.finals.Constant;
import com.fenrinor.http.API;
import com.fenrinor.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends BackendTestSupport {

	/**
	 * The view is cast to TextView, so the id must belong to a TextView or a subclass such as
	 * EditText; any other view throws ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns only after the name label shows the expected name, so every caller starts once the
	 * profile reply has been applied.
	 */
	private EMUmerActivity personalCentre() throws InterruptedException {
		loggedIn();
		EMUmerActivity umer = Robolectric.buildActivity(EMUmerActivity.class).setup().get();
		await(() -> text(umer, R.id.name_text).equals("张老师"));
		return umer;
	}

	@Test
	public void versionCheckOffersOnlyANewerVersion() throws Exception {
		EMUmerActivity umer = personalCentre();
		umer.findViewById(R.id.version_check_layout).performClick();
		// Two clicks before any reply must give two toasts. Every progress dialog shown by then
		// must also be closed, so a repeated check cannot leave one open.
		umer.findViewById(R.id.version_check_layout).performClick();
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		for (Dialog progress : ShadowDialog.getShownDialogs()) {
			assertFalse(progress.isShowing());
		}
		// While the version in db is not newer, no update dialog is created at all.
		assertNull(umer.dialog);

		// Setting banben_hao under version in db to 1.0.1 is expected to count as newer than the
		// installed app, so the next check builds the dialog.
		db.getJSONObject("version").put("banben_hao", "1.0.1");
		umer.findViewById(R.id.version_check_layout).performClick();
		await(() -> umer.dialog != null);
		// The version panel shows and the logout panel hides; the logout test expects the reverse
		// on this same dialog field.
		assertEquals(View.VISIBLE, umer.dialog.versionLayout.getVisibility());
		assertEquals(View.GONE, umer.dialog.exitLoginLayout.getVisibility());
		// Update now must start an ACTION_VIEW intent on the apk address under API.IMG_BASE_URL,
		// so the download is handed to whatever handles that link.
		umer.dialog.updateNow.performClick();
		Intent download = shadowOf(umer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(API.IMG_BASE_URL + "/apk/em.apk", download.getDataString());
		umer.dialog.updateLater.performClick();
		assertFalse(umer.dialog.isShowing());
	}

	@Test
	public void backAsksForASecondPressAndOtherKeysGoToTheSystem() throws Exception {
		EMUmerActivity umer = personalCentre();
		assertFalse(umer.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// A first back press is consumed (true) and only shows the press-again toast; the activity
		// must not be finishing yet.
		assertTrue(umer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(umer.isFinishing());
	}

	@Test
	public void rowsOpenTheirScreensAndEachGoesBack() throws Exception {
		EMUmerActivity umer = personalCentre();
		// rows, screens and titles are parallel arrays: row i must open screens[i], whose title
		// reads titles[i]. A new row needs an entry at the same index in all three.
		int[] rows = { R.id.about_our_layout, R.id.use_desc_layout, R.id.umer_head, R.id.user_feedback_layout,
				R.id.change_password_layout };
		Class<?>[] screens = { EMAboutOurActivity.class, EMUsedescActivity.class, EMPersonalInfoActivity.class,
				EMFeedbackActivity.class, EMChangePasswordActivity.class };
		String[] titles = { "关于我们", "使用说明", "个人资料", "意见反馈", "修改密码" };
		for (int i = 0; i < rows.length; i++) {
			umer.findViewById(rows[i]).performClick();
			// The unchecked cast lets next return the screen as an Activity for the shared checks
			// below.
			@SuppressWarnings("unchecked")
			Activity screen = next(umer, (Class<Activity>) screens[i]);
			assertEquals(titles[i], text(screen, R.id.title_text));
			// The personal info screen must also show the logged-in user's name and phone number.
			if (screen instanceof EMPersonalInfoActivity) {
				assertEquals("张老师", text(screen, R.id.name));
				assertEquals("13900000007", text(screen, R.id.myphone_text));
			}
			// Each screen's left title button must finish that screen.
			screen.findViewById(R.id.left).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void logoutAsksThenClearsTheUserAndOpensLogin() throws Exception {
		EMUmerActivity umer = personalCentre();
		umer.findViewById(R.id.exit_btn).performClick();
		assertEquals(View.VISIBLE, umer.dialog.exitLoginLayout.getVisibility());
		// Cancel must only close the dialog; the stored user id stays as it was.
		umer.dialog.cancelLogin.performClick();
		assertFalse(umer.dialog.isShowing());
		PreferenceUtil prefs = new PreferenceUtil(umer);
		assertEquals("7", prefs.getUserId());

		umer.findViewById(R.id.exit_btn).performClick();
		// Confirm must set id, name and photo to empty strings, not null, and lead to the login
		// screen.
		umer.dialog.ensureLogin.performClick();
		assertEquals("", prefs.getUserId());
		assertEquals("", prefs.getName());
		assertEquals("", prefs.getValue(Constant.PHOTO));
		next(umer, EMLoginActivity.class);
	}

	/**
	 * Sets all three fields before pressing finish, because the fields keep their text between
	 * calls.
	 */
	private static void changePassword(EMChangePasswordActivity screen, String old, String neu, String again) {
		((EditText) screen.findViewById(R.id.old_passwords)).setText(old);
		((EditText) screen.findViewById(R.id.new_passwords)).setText(neu);
		((EditText) screen.findViewById(R.id.ensure_new_passwords)).setText(again);
		screen.findViewById(R.id.finish).performClick();
	}

	@Test
	public void theChangedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
		loggedIn();
		EMChangePasswordActivity screen = Robolectric.buildActivity(EMChangePasswordActivity.class).setup().get();
		changePassword(screen, "pw7777", "new888", "new888");
		// On success the screen finishes itself and leads to login, where only the new password is
		// used.
		await(screen::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		EMLoginActivity login = next(screen, EMLoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText("13900000007");
		((EditText) login.findViewById(R.id.pwd)).setText("new888");
		login.findViewById(R.id.login).performClick();
		await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		next(login, EMMainActivity.class);
	}

	@Test
	public void passwordChecksStopBeforeTheServer() throws Exception {
		loggedIn();
		EMChangePasswordActivity screen = Robolectric.buildActivity(EMChangePasswordActivity.class).setup().get();
		// Each row holds the old password, the new one, the repeat and the expected toast. The
		// cases run in this order: empty old, empty new, empty repeat, mismatch, new equal to old,
		// and wrong old.
		String[][] cases = { { "", "a1", "a1", "请输入原密码" }, { "pw7777", "", "", "请输入新密码" },
				{ "pw7777", "a1", "", "请再次输入新密码" }, { "pw7777", "a1", "b2", "两次密码不一致，请从新输入" },
				{ "pw7777", "pw7777", "pw7777", "密码修改失败,新密码不能与原密码一样" },
				{ "bad", "a1", "a1", "密码修改失败,原密码不正确" } };
		for (String[] c : cases) {
			changePassword(screen, c[0], c[1], c[2]);
			// Each toast is asserted right after its click, without await, so every refusal here
			// must be shown synchronously.
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// After a short pause, the first teachers record must still have the old password and no
		// screen must have started.
		Thread.sleep(200);
		assertEquals("pw7777", db.getJSONArray("teachers").getJSONObject(0).getString("password"));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() throws Exception {
		loggedIn();
		EMFeedbackActivity screen = Robolectric.buildActivity(EMFeedbackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.feedback_txt)).setText("课程很好");
		screen.findViewById(R.id.right_text).performClick();
		await(screen::isFinishing);
		assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
		// The feedback record must carry the user's name as username and the typed text as
		// neirong.
		assertEquals("张老师", db.getJSONArray("feedback").getJSONObject(0).getString("username"));
		assertEquals("课程很好", db.getJSONArray("feedback").getJSONObject(0).getString("neirong"));
	}

	@Test
	public void feedbackCounterFollowsTheTextAndEmptyIsRefused() throws Exception {
		loggedIn();
		EMFeedbackActivity screen = Robolectric.buildActivity(EMFeedbackActivity.class).setup().get();
		EditText input = screen.findViewById(R.id.feedback_txt);
		input.setText("你好");
		// The counter follows the character count: a two-character text gives 2, a four-character
		// one gives 4, and clearing the field gives 0.
		assertEquals("2", text(screen, R.id.feedback_content_num));
		input.setText("你好啊!");
		assertEquals("4", text(screen, R.id.feedback_content_num));
		input.setText("");
		assertEquals("0", text(screen, R.id.feedback_content_num));
		input.setText("   ");
		// Text made only of spaces counts as empty when sending: the send is refused and the
		// screen stays open.
		screen.findViewById(R.id.right_text).performClick();
		assertEquals("亲,意见反馈内容不能为空哟", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aChosenListenPermissionIsReturnedByName() throws Exception {
		EMListenPermissionActivity picker = Robolectric.buildActivity(EMListenPermissionActivity.class,
				new Intent()).setup().get();
		picker.findViewById(R.id.layout2).performClick();
		assertEquals(View.VISIBLE, picker.findViewById(R.id.check2).getVisibility());
		// Choosing the second row must show its check mark, return RESULT_OK with that row's name
		// under the name extra, and finish the picker.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("付费学员", shadowOf(picker).getResultIntent().getStringExtra("name"));
		assertTrue(picker.isFinishing());

		List<Map<String, Object>> names = new ArrayList<Map<String, Object>>();
		names.add(Collections.<String, Object>singletonMap("name", "店长"));
		// RootAdapter is checked alone with one map. getView, given no convertView and no parent,
		// must show the name with the check hidden until the row itself is clicked.
		View row = new RootAdapter(picker, names).getView(0, null, null);
		assertEquals("店长", ((TextView) row.findViewById(R.id.txt1)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.check).getVisibility());
		row.performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.check).getVisibility());
	}
}
