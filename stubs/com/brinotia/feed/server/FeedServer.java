// Stand-in for the app's server (Constant.SERVER_BASE_URL), which can't be had here: it keeps users
// and records in memory and answers login, saveUser, updateUser, saverecord and records as
// LauncherClient asks them, and serves one inline VAST document for the ad loader (ad/vast.xml).
package com.brinotia.feed.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Start: java -cp ... com.brinotia.feed.server.FeedServer PORT; the app's base URL is then
 * http://127.0.0.1:PORT/feeding/ (system property feed.server.url).
 */
public class FeedServer implements HttpHandler {

	private static final String VAST = "<VAST version=\"2.0\"><Ad id=\"1\"><InLine><AdSystem>feed</AdSystem>"
			+ "<AdTitle>ad</AdTitle><Creatives><Creative><Linear><Duration>00:00:05</Duration><MediaFiles>"
			+ "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"320\" height=\"240\">"
			+ "http://127.0.0.1:%d/feeding/ad/video.mp4</MediaFile></MediaFiles></Linear></Creative>"
			+ "</Creatives></InLine></Ad></VAST>";

	private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> records = new LinkedHashMap<>();
	private int nextId = 1;
	private final HttpServer server;

	public FeedServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		FeedServer server = new FeedServer(Integer.parseInt(args[0]));
		System.out.println("feed server at http://127.0.0.1:" + server.getPort() + "/feeding/");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body;
		String contentType = "application/json; charset=utf-8";
		if (path.endsWith("/ad/vast.xml")) {
			body = String.format(VAST, getPort());
			contentType = "text/xml; charset=utf-8";
		} else {
			String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
					: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			body = answer(path.substring(path.lastIndexOf('/') + 1), parse(query)).toJSONString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JSONObject answer(String action, Map<String, String> params) {
		switch (action) {
		case "login":
			for (JSONObject user : users.values()) {
				if (Objects.equals(user.getString("userId"), params.get("user.userId"))
						&& Objects.equals(user.getString("userPassword"), params.get("user.userPassword"))) {
					return answer(1, "ok", user);
				}
			}
			return failure("用户名或密码错误");
		case "saveUser":
			return store(users, fields(params, "user."), true);
		case "updateUser":
			return store(users, fields(params, "user."), false);
		case "saverecord": {
			JSONObject record = fields(params, "record.");
			if ("delete".equals(params.get("action"))) {
				return records.remove(record.getIntValue("id")) != null ? answer(1, "ok", record)
						: failure("no such record");
			}
			return store(records, record, !records.containsKey(record.getIntValue("id")));
		}
		case "records": {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject record : records.values()) {
				String start = record.getString("startTime");
				if (Objects.equals(record.getString("userId"), params.get("userId")) && start != null
						&& start.compareTo(params.get("startTime")) >= 0
						&& start.compareTo(params.get("endTime")) < 0) {
					found.add(record);
				}
			}
			found.sort(Comparator.comparing(record -> record.getString("startTime")));
			return answer(1, "ok", found);
		}
		default:
			return failure("unknown request " + action);
		}
	}

	/** Keeps the object under a new id, or under its own id when that one is known. */
	private JSONObject store(Map<Integer, JSONObject> table, JSONObject object, boolean isNew) {
		int id = isNew ? nextId++ : object.getIntValue("id");
		if (!table.containsKey(id) && !isNew) {
			return failure("no such id " + id);
		}
		object.put("id", id);
		table.put(id, object);
		return answer(1, "ok", object);
	}

	private static JSONObject fields(Map<String, String> params, String prefix) {
		JSONObject object = new JSONObject();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getKey().startsWith(prefix)) {
				object.put(param.getKey().substring(prefix.length()), param.getValue());
			}
		}
		return object;
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
						equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** Every answer carries a non-empty data: a failure repeats its reason there. */
	private static JSONObject failure(String message) {
		return answer(0, message, message);
	}

	private static JSONObject answer(int status, String message, Object data) {
		JSONObject answer = new JSONObject(true);
		answer.put("status", status);
		answer.put("message", message);
		answer.put("data", data);
		return answer;
	}
}
