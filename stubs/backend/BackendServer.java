/*
 * Stand-in for the app's backend (its server is not to be had here): a small HTTP server on the
 * JDK's com.sun.net.httpserver, on this machine only. It answers the actions that the app posts
 * to /umerapp1/index.php?...&a=<action> from the records it is given (teachers, lives, comments,
 * version, feedback), keeps their changes in memory, and serves /umerapp1/Public/<path> from a
 * folder. Started alone: BackendServer <seed.json> [port], serving the folder Public beside it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BackendServer implements HttpHandler {
	private static final String ACTIONS = "/umerapp1/index.php";
	private static final String FILES = "/umerapp1/Public/";
	private final JSONObject db;
	private final File publicDir;
	private HttpServer server;

	/** db holds the records, and takes every change the actions make. */
	public BackendServer(JSONObject db, File publicDir) {
		this.db = db;
		this.publicDir = publicDir;
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type;
		int code = 200;
		if (path.startsWith(FILES) && new File(publicDir, path.substring(FILES.length())).isFile()) {
			body = Files.readAllBytes(new File(publicDir, path.substring(FILES.length())).toPath());
			type = "application/octet-stream";
		} else if (path.equals(ACTIONS)) {
			Map<String, String> params = form(ex.getRequestURI().getRawQuery());
			params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			try {
				body = answer(params.get("a"), params).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
			type = "application/json; charset=utf-8";
		} else {
			body = new byte[0];
			type = "text/plain";
			code = 404;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(String text) {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	private synchronized JSONObject answer(String action, Map<String, String> p) throws JSONException {
		JSONObject teacher;
		JSONObject live;
		switch (String.valueOf(action)) {
		case "mobile_check":
			return find("teachers", "mobile", p.get("mobile"), null, null) == null
					? ok(null) : fail("该手机号已注册");
		case "login":
			teacher = find("teachers", "mobile", p.get("mobile"), "password", p.get("password"));
			if (teacher == null) {
				return fail("账号或密码错误");
			}
			return ok(pick(teacher, "id", "name", "zhanghao", "touxiang", "zhizhao", "neirong"))
					.put("type", teacher.getString("type"));
		case "teacher_zhiliao":
			teacher = find("teachers", "id", p.get("userid"), null, null);
			return teacher == null ? fail("用户不存在")
					: ok(pick(teacher, "id", "name", "zhanghao", "touxiang", "zhizhao", "neirong"));
		case "teacher_gaimi":
			teacher = find("teachers", "id", p.get("userid"), "password", p.get("old_pwd"));
			if (teacher == null) {
				return fail("原密码不正确");
			}
			teacher.put("password", p.get("new_pwd"));
			return ok(null);
		case "fankui":
			db.getJSONArray("feedback").put(new JSONObject().put("username", p.get("username"))
					.put("neirong", p.get("neirong")).put("time", now()));
			return ok(null);
		case "banben_jiance":
			return ok(db.getJSONObject("version"));
		case "zhibo_wode":
			return ok(myLives(p.get("userid")));
		case "zhibo_start":
			live = find("lives", "house", p.get("house_id"), "qun", p.get("qun_id"));
			if (live == null || live.has("length")) {
				return fail("直播室不存在");
			}
			live.put("start", now());
			return ok(null);
		case "zhibo_over":
			live = find("lives", "house", p.get("house_id"), "qun", p.get("qun_id"));
			if (live == null || !live.has("start") || live.has("length")) {
				return fail("直播未开始");
			}
			long start = live.getLong("start");
			live.put("length", String.valueOf((now() - start) / 60));
			live.put("ftime", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(start * 1000)));
			return ok(null);
		case "zhibo_pinghui_list":
			JSONArray comments = new JSONArray();
			JSONArray all = db.getJSONArray("comments");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("qun").equals(p.get("qun"))) {
					comments.put(all.getJSONObject(i));
				}
			}
			return comments.length() == 0 ? fail("暂无评论") : ok(comments);
		default:
			return fail("接口不存在");
		}
	}

	/** A teacher's lives: pending ones, and past ones (those with a length). */
	private JSONObject myLives(String userid) throws JSONException {
		JSONArray pending = new JSONArray();
		JSONArray past = new JSONArray();
		JSONArray lives = db.getJSONArray("lives");
		for (int i = 0; i < lives.length(); i++) {
			JSONObject live = lives.getJSONObject(i);
			if (!live.getString("userid").equals(userid)) {
				continue;
			}
			if (live.has("length")) {
				past.put(pick(live, "qun", "biaoti", "length", "ftime"));
			} else {
				pending.put(pick(live, "house", "qun", "jianjie", "biaoti", "quanxian", "time"));
			}
		}
		return new JSONObject().put("daizhibo", pending).put("lishi", past);
	}

	/** The first record of the table whose key equals value, and key2 equals value2 unless key2 is null. */
	private JSONObject find(String table, String key, String value, String key2, String value2)
			throws JSONException {
		JSONArray rows = db.getJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (row.getString(key).equals(value) && (key2 == null || row.getString(key2).equals(value2))) {
				return row;
			}
		}
		return null;
	}

	private static JSONObject pick(JSONObject row, String... keys) throws JSONException {
		JSONObject picked = new JSONObject();
		for (String key : keys) {
			picked.put(key, row.getString(key));
		}
		return picked;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static JSONObject ok(Object data) throws JSONException {
		return new JSONObject().put("status", "true").put("msg", "").put("data", data);
	}

	private static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("status", "false").put("msg", msg);
	}

	public static void main(String[] args) throws Exception {
		File seed = new File(args[0]);
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		JSONObject db = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		new BackendServer(db, new File(seed.getAbsoluteFile().getParentFile(), "Public")).start(port);
		System.out.println("backend stand-in on http://127.0.0.1:" + port + ACTIONS);
	}
}
