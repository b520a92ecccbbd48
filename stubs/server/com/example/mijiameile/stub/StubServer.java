/*
 * Stand-in for the app's HTTP JSON backend (mjml-api), which is not available here.
 * A small server of this project's own: it keeps its state in memory, seeded from data.json beside it,
 * and answers every endpoint the app calls, computing each answer from that state and the request.
 * Tests and the start command run it on a free loopback port and point the system property
 * mjml.server at it.
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

	/** One endpoint: answers a request from the state. */
	public interface Endpoint {
		JSONObject answer(Map<String, String> params) throws Exception;
	}

	/** The server's whole state: the data file's sections, changed by the requests. */
	public final JSONObject state;
	/** Files stored by uploadFile, served under /files/. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Every request's path and params, in order (what the app sent). */
	public final List<String> requests = new ArrayList<String>();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final AtomicInteger ids = new AtomicInteger(1000);
	private HttpServer http;

	public StubServer() throws IOException {
		InputStream in = new FileInputStream("stubs/server/com/example/mijiameile/stub/data.json");
		state = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		AccountApi.register(this);
		RegisterApi.register(this);
		ProfileApi.register(this);
		CaseApi.register(this);
		LogApi.register(this);
		OwnerApi.register(this);
		ConsultApi.register(this);
		StatisticsApi.register(this);
	}

	/** Adds an endpoint under its path below /mjml-api/, e.g. "jiabao/login". */
	public void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** Starts on a free loopback port; returns the base to put into mjml.server. */
	public String start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		http.start();
		return base() + "mjml-api/";
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			byte[] file = files.get(path.substring("/files/".length()));
			send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		parseQuery(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
		} else {
			parseQuery(new String(body, StandardCharsets.UTF_8), params);
		}
		String name = path.startsWith("/mjml-api/") ? path.substring("/mjml-api/".length()) : path;
		Endpoint endpoint = endpoints.get(name);
		JSONObject answer;
		synchronized (this) {
			requests.add(name + " " + params);
			answer = endpoint == null ? fail("404", "no such endpoint: " + name) : endpoint.answer(params);
		}
		send(exchange, 200, "application/json; charset=utf-8",
				JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
	}

	private void parseQuery(String query, Map<String, String> params) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** Text parts become params; a file part is stored and its key maps to the stored file's name. */
	private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			String key = between(headers, "name=\"", "\"");
			if (headers.contains("filename=\"")) {
				String stored = newId() + "_" + between(headers, "filename=\"", "\"");
				files.put(stored, content);
				params.put(key, stored);
			} else {
				params.put(key, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String between(String text, String from, String to) {
		int start = text.indexOf(from) + from.length();
		return text.substring(start, text.indexOf(to, start));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	// ---- helpers for the endpoints ----

	/** A new unique id, as a string. */
	public String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** {"code":"200","msg":msg,"list":list} */
	public static JSONObject ok(String msg, JSONArray list) {
		JSONObject answer = new JSONObject(true);
		answer.put("code", "200");
		answer.put("msg", msg);
		answer.put("list", list == null ? new JSONArray() : list);
		return answer;
	}

	public static JSONObject ok(JSONArray list) {
		return ok("成功", list);
	}

	public static JSONObject fail(String code, String msg) {
		JSONObject answer = new JSONObject(true);
		answer.put("code", code);
		answer.put("msg", msg);
		answer.put("list", new JSONArray());
		return answer;
	}

	public static JSONArray listOf(Object... items) {
		return new JSONArray(new ArrayList<Object>(Arrays.asList(items)));
	}

	/** The section of the state named key, as a list. */
	public JSONArray table(String key) {
		JSONArray table = state.getJSONArray(key);
		if (table == null) {
			table = new JSONArray();
			state.put(key, table);
		}
		return table;
	}

	/** The first row of a table whose field equals value, or null. */
	public JSONObject find(String table, String field, String value) {
		for (Object row : table(table)) {
			if (value != null && value.equals(((JSONObject) row).getString(field))) {
				return (JSONObject) row;
			}
		}
		return null;
	}

	/** Every row of a table whose field equals value. */
	public JSONArray where(String table, String field, String value) {
		JSONArray rows = new JSONArray();
		for (Object row : table(table)) {
			if (value != null && value.equals(((JSONObject) row).getString(field))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** Page cp (1-based) of ls rows; a blank or bad cp/ls means page 1 of 10. */
	public static JSONArray page(List<Object> rows, String cp, String ls) {
		int pageNo = parse(cp, 1), size = parse(ls, 10);
		int from = Math.max(0, (pageNo - 1) * size);
		JSONArray page = new JSONArray();
		for (int i = from; i < rows.size() && i < from + size; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	private static int parse(String number, int otherwise) {
		try {
			return Math.max(1, Integer.parseInt(number.trim()));
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
