/*
 * Stand-in for the afinal library's FinalHttp (afinal is not served by any registry here):
 * form POSTs and GETs over HttpURLConnection on a background thread, the answer handed to
 * the callback on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 30000;
	private String charset = "UTF-8";

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configCharset(String charset) {
		this.charset = charset;
	}

	public synchronized void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		send("POST", url, params, callBack);
	}

	public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		send("GET", url, params, callBack);
	}

	private void send(final String method, final String url, final AjaxParams params,
			final AjaxCallBack<String> callBack) {
		final Map<String, String> requestHeaders;
		synchronized (this) {
			requestHeaders = new LinkedHashMap<String, String>(headers);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		// Each request here ends in exactly one call, either onSuccess or onFailure; afinal's own
		// FinalHttp also calls the callback's onStart before the request and onLoading while the
		// body arrives, and this stub makes neither call.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String form = params == null ? "" : params.getParamString(charset);
					String target = url;
					if (method.equals("GET") && form.length() > 0) {
						target = url + (url.contains("?") ? "&" : "?") + form;
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					conn.setRequestMethod(method);
					for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					if (method.equals("POST")) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded; charset=" + charset);
						OutputStream out = conn.getOutputStream();
						out.write(form.getBytes(charset));
						out.close();
					}
					final int code = conn.getResponseCode();
					if (code / 100 == 2) {
						final String body = read(conn.getInputStream());
						main.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(body);
							}
						});
					} else {
						final String message = conn.getResponseMessage();
						fail(main, callBack, new IOException("HTTP " + code), code, message);
					}
					conn.disconnect();
				} catch (IOException e) {
					fail(main, callBack, e, 0, String.valueOf(e.getMessage()));
				}
			}
		});
	}

	private String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString(charset);
	}

	private void fail(Handler main, final AjaxCallBack<String> callBack, final Throwable t,
			final int code, final String message) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, code, message);
			}
		});
	}
}
