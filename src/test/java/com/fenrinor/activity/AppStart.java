/*
 * Runs the app for manual inspection against a local BackendServer filled from the seed file. It
 * builds the login screen from the package's launch intent, fills in the seed's first teacher's
 * credentials and clicks login. It then builds the started main screen, waits for the pending list
 * and prints the visible text of each screen and list row. The server is stopped in finally, so a
 * failed wait does not leave its port open.
 */
package com.fenrinor.activity;

import static com.fenrinor.activity.BackendTestSupport.await;
import static com.fenrinor.activity.BackendTestSupport.serve;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher against the backend stand-in on
 * stubs/backend/seed.json, signs in as the seed teacher and prints what each screen shows.
 * Not part of the test run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
				StandardCharsets.UTF_8));
		BackendServer server = serve(seed);
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The launch intent only supplies extras and the component; the activity class is
			// given explicitly, so a different launcher would still open EMLoginActivity.
			EMLoginActivity login = Robolectric.buildActivity(EMLoginActivity.class, launch).setup().get();
			print(login);
			JSONObject teacher = seed.getJSONArray("teachers").getJSONObject(0);
			((EditText) login.findViewById(R.id.username)).setText(teacher.getString("mobile"));
			((EditText) login.findViewById(R.id.pwd)).setText(teacher.getString("password"));
			login.findViewById(R.id.login).performClick();
			// Login answers asynchronously, so the main looper is idled until login has asked to
			// start another activity.
			await(() -> shadowOf(login).peekNextStartedActivity() != null);
			EMMainActivity main = Robolectric.buildActivity(EMMainActivity.class,
					shadowOf(login).getNextStartedActivity()).setup().get();
			ListView pending = main.findViewById(R.id.zhibo_listView);
			// If the seed teacher has no pending lives, this wait ends with a failure after about
			// ten seconds.
			await(() -> pending.getAdapter().getCount() > 0);
			print(main);
			for (int i = 0; i < pending.getAdapter().getCount(); i++) {
				// getView with a null convertView inflates a fresh row, so each printed row is
				// separate from the ones the list is showing.
				print("待直播", pending.getAdapter().getView(i, null, pending));
			}
			ListView past = main.findViewById(R.id.history_zhibo_listView);
			for (int i = 0; i < past.getAdapter().getCount(); i++) {
				print("历史直播", past.getAdapter().getView(i, null, past));
			}
		} finally {
			server.stop();
		}
	}

	private static void print(Activity activity) {
		print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
	}

	private static void print(String what, View view) {
		StringBuilder sb = new StringBuilder(what).append(":");
		texts(view, sb);
		System.out.println(sb);
	}

	private static void texts(View view, StringBuilder sb) {
		// A view that is not visible is skipped together with all its children, so hidden parts
		// add nothing to the printout.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is a TextView, so the filled-in username and password also appear in the
		// output; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
