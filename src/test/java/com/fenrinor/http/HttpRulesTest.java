/*
 * Pins how JsonCallBack turns raw reply text into the three values of its other onSuccess, and how
 * HttpUtil behaves with and without a server. Answer records those values, so each case feeds text
 * through onSuccess(String) and then reads the fields. The network cases wait on answer.called
 * through await. serve gives a BackendServer that is stopped in finally, even when an assert
 * fails.
 */
package com.fenrinor.http;

import static com.fenrinor.activity.BackendTestSupport.await;
import static com.fenrinor.activity.BackendTestSupport.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

	/** Keeps what the app's callback was given. */
	static class Answer extends JsonCallBack {
		/**
		 * called lets a case tell "no callback" apart from "callback reporting failure".
		 */
		boolean called;
		boolean ok;
		String msg;
		JSONObject json;

		@Override
		public void onSuccess(boolean isSucess, String strMsg, JSONObject json) {
			called = true;
			ok = isSucess;
			msg = strMsg;
			this.json = json;
		}
	}

	@Test
	public void answersAreReadByTheirRules() throws JSONException {
		Answer answer = new Answer();
		// A null msg is replaced by a fixed error text even when status is true, and a JSON null
		// inside data is read back as an empty string.
		answer.onSuccess("{\"status\":\"true\",\"msg\":null,\"data\":{\"touxiang\":null}}");
		assertTrue(answer.ok);
		assertEquals("接口出错了", answer.msg);
		assertEquals("", answer.json.getJSONObject("data").getString("touxiang"));

		answer.onSuccess("{\"status\":\"false\",\"msg\":\"原密码不正确\"}");
		assertFalse(answer.ok);
		assertEquals("原密码不正确", answer.msg);

		// Status is compared case-sensitively: only lowercase true counts as success.
		answer.onSuccess("{\"status\":\"TRUE\",\"msg\":\"x\"}");
		assertFalse(answer.ok);

		// Escaped quotes and the word null inside a string stay as text; only real JSON nulls
		// become empty strings.
		answer.onSuccess("{\"status\":\"true\",\"msg\":\"nullable \\\"null\\\"\",\"data\":[null]}");
		assertEquals("nullable \"null\"", answer.msg);
		assertEquals("", answer.json.getJSONArray("data").getString(0));

		// called is reset first, so the assert shows that a non-JSON body still reaches onSuccess
		// as a failure with no json.
		answer.called = false;
		answer.onSuccess("<html>502 Bad Gateway</html>");
		assertTrue(answer.called);
		assertFalse(answer.ok);
		assertNull(answer.json);
	}

	@Test
	public void aRefusedConnectionIsReportedAsAFailedAnswer() throws Exception {
		Answer answer = new Answer();
		AjaxParams params = new AjaxParams();
		params.put("mobile", "13900000007");
		// With nothing listening, checkAccount must report a failure with null json rather than
		// throw. getDataByUrl then gives the fixed value asserted below instead of a body.
		HttpUtil.checkAccount(params, answer);
		await(() -> answer.called);
		assertFalse(answer.ok);
		assertNull(answer.json);
		assertEquals("2", HttpUtil.getDataByUrl(API.CHECK_VERSION));
	}

	@Test
	public void getDataByUrlGivesTheBodyOfAnOkAnswerOnly() throws Exception {
		JSONObject db = new JSONObject().put("version",
				new JSONObject().put("banben_hao", "2.0").put("banben_url", "/em2.apk"));
		BackendServer server = serve(db);
		try {
			JSONObject version = new JSONObject(HttpUtil.getDataByUrl(API.CHECK_VERSION));
			assertEquals("2.0", version.getJSONObject("data").getString("banben_hao"));
			// A file the server does not have, which it answers with 404, must give an empty
			// string rather than an error.
			assertEquals("", HttpUtil.getDataByUrl(API.IMG_BASE_URL + "/none.png"));
		} finally {
			server.stop();
		}
	}
}
