/*
 * Base for backend-driven Robolectric tests. Before each test, startBackend reloads the records
 * file and serves it with BackendServer on the port of the em.api.host property. After each test
 * it stops the server and clears App.conversation. Static helpers let tests wait on the main
 * looper, seed a signed-in user and take the next started activity.
 */
package com.fenrinor.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.fenrinor.base.App;
import com.fenrinor.finals.Constant;
import com.fenrinor.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Runs the backend stand-in on the test's own records (records.json) at the address the app is given. */
public abstract class BackendTestSupport {
	/**
	 * Reloaded from the file before every test, so a test may change its records, as LivesTest
	 * does, without affecting other tests; the server reads this same object, and tests check its
	 * writes here.
	 */
	protected JSONObject db;
	private BackendServer server;

	@Before
	public void startBackend() throws Exception {
		db = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/records.json")),
				StandardCharsets.UTF_8));
		server = serve(db);
	}

	/** The backend stand-in on db, at the port of the address the app is given. */
	public static BackendServer serve(JSONObject db) throws IOException {
		BackendServer server = new BackendServer(db, new File("stubs/backend/Public"));
		String host = System.getProperty("em.api.host");
		// The port is the text after the first colon. A value with no colon gives indexOf -1, so
		// the whole string is parsed and fails, and a missing property throws
		// NullPointerException.
		server.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
		return server;
	}

	@After
	public void stopBackend() {
		server.stop();
		// conversation is static and would otherwise carry one test's live over into the next.
		App.conversation = null;
	}

	/** Idles the main looper, where the answers arrive, until done holds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of idling and a 20 ms sleep, which is roughly ten seconds before the
		// failure. The condition is checked after each idle, so queued callbacks run at least once
		// even when it already holds.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** What login saves for teacher 7 of records.json. */
	protected static PreferenceUtil loggedIn() {
		PreferenceUtil prefs = new PreferenceUtil(RuntimeEnvironment.getApplication());
		// "7" is the id EMMainActivity sends as userid, and the account saved here is what the
		// screens and crash handling read back.
		prefs.savePreference(Constant.USER_ID, "7");
		prefs.savePreference(Constant.NAME, "张老师");
		prefs.savePreference(Constant.ACCOUNT, "13900000007");
		prefs.savePreference(Constant.USER_PWD, "pw7777");
		prefs.savePreference(Constant.USER_LOGIN_NAME, "13900000007");
		prefs.savePreference(Constant.PHOTO, "/head/teacher1.png");
		return prefs;
	}

	/** The activity that from started, created and shown. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
