/*
 * Drives the login screen under Robolectric, from the launcher intent to the main screen. It
 * clicks login four times in order: with both fields empty, with an unknown account, with a known
 * account and a wrong password, and with the right password. Only the first refusal is asserted
 * straight after its click; the others are passed to await as conditions on the latest toast. The
 * fields keep their text between clicks, so each step sets only what it changes.
 */
package com.fenrinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.fenrinor.finals.Constant;
import com.fenrinor.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestSupport {

	@Test
	public void loginFromTheLauncherOpensTheMainScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		EMLoginActivity login = Robolectric.buildActivity(EMLoginActivity.class, launch).setup().get();
		// The launcher intent must name EMLoginActivity, so changing the manifest's launcher
		// activity fails here before any login is tried.
		assertEquals(EMLoginActivity.class.getName(), launch.getComponent().getClassName());
		EditText account = login.findViewById(R.id.username);
		EditText password = login.findViewById(R.id.pwd);

		login.findViewById(R.id.login).performClick();
		assertEquals("登陆账号不能为空", toast());

		account.setText("13900000001");
		password.setText("pw7777");
		login.findViewById(R.id.login).performClick();
		// An unknown number expects a different toast from a wrong password on a known number, so
		// the screen must tell these two failures apart.
		await(() -> "账号不存在".equals(toast()));

		account.setText("13900000007");
		password.setText("wrong");
		login.findViewById(R.id.login).performClick();
		await(() -> "账号或密码错误!".equals(toast()));

		password.setText("pw7777");
		login.findViewById(R.id.login).performClick();
		await(() -> "登录成功".equals(toast()));
		// A successful login must leave the user id, name, type and photo path in PreferenceUtil;
		// type and photo are read through their Constant keys.
		PreferenceUtil prefs = new PreferenceUtil(login);
		assertEquals("7", prefs.getUserId());
		assertEquals("张老师", prefs.getName());
		assertEquals("2", prefs.getValue(Constant.TYPE));
		assertEquals("/head/teacher1.png", prefs.getValue(Constant.PHOTO));
		next(login, EMMainActivity.class);

		// A new login screen built from the same intent must show the last account and password.
		// They therefore have to be kept outside the first activity's views.
		EMLoginActivity again = Robolectric.buildActivity(EMLoginActivity.class, launch).setup().get();
		assertEquals("13900000007", ((EditText) again.findViewById(R.id.username)).getText().toString());
		assertEquals("pw7777", ((EditText) again.findViewById(R.id.pwd)).getText().toString());
		// onKeyDown must return false for a key the screen does not handle, such as volume up.
		assertFalse(again.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	/**
	 * Only the newest toast is read, so each check sees the message of the latest click.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
