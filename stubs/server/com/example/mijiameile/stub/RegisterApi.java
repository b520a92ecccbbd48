/*
 * Part of the backend stand-in (see StubServer): sign-up, the service phone,
 * the forgotten-password code, the password changes and the profile edits.
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class RegisterApi {

	/** The app's param names and the user fields they fill (regist and updateInfo). */
	static final Map<String, String> FIELDS = new LinkedHashMap<String, String>();

	static {
		String[] pairs = { "sf", "shengfen", "cs", "chengshi", "un", "name", "ni", "nick", "sx", "sex", "ag", "age",
				"yx", "biyeyuanxiao", "gf", "fenggegongzong", "cy", "congye", "isg", "isgongzhang", "jg", "jiguan",
				"ph", "phone", "qq", "qq", "zfb", "zhifubao", "pw", "password", "lg", "logo", "url", "bizhi", "qm",
				"qianming", "js", "jieshao" };
		for (int i = 0; i < pairs.length; i += 2) {
			FIELDS.put(pairs[i], pairs[i + 1]);
		}
	}

	private static final Random RANDOM = new Random();

	static void register(final StubServer server) {
		// a new user of type tp, pending review; the password is set later by the forgotten-password flow
		server.on("jiabao/regist", p -> {
			if (server.find("users", "phone", p.get("ph")) != null) {
				return StubServer.fail("0", "该手机号已注册");
			}
			JSONObject user = new JSONObject(true);
			user.put("id", server.newId());
			user.put("bianhao", "JB" + user.getString("id"));
			user.put("type", p.get("tp"));
			user.put("status", "0");
			user.put("password", "");
			user.put("jinbi", "0");
			user.put("thistime", StubServer.now());
			for (Map.Entry<String, String> field : FIELDS.entrySet()) {
				if (p.containsKey(field.getKey()) && !field.getKey().equals("pw")) {
					user.put(field.getValue(), p.get(field.getKey()));
				}
			}
			server.table("users").add(user);
			return StubServer.ok("注册成功，请等待审核", null);
		});
		server.on("conf/getPhone", p -> StubServer.ok(server.state.getString("servicePhone"), null));
		// a fresh code for a known phone, kept in table codes
		server.on("appuser/getCode", p -> {
			if (server.find("users", "phone", p.get("ph")) == null) {
				return StubServer.fail("9", "用户不存在");
			}
			JSONObject code = server.find("codes", "ph", p.get("ph"));
			if (code == null) {
				code = new JSONObject();
				code.put("ph", p.get("ph"));
				server.table("codes").add(code);
			}
			code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			return StubServer.ok(StubServer.listOf(code));
		});
		server.on("appuser/upPasswordByPhone", p -> {
			JSONObject user = server.find("users", "phone", p.get("ph"));
			if (user == null) {
				return StubServer.fail("9", "用户不存在");
			}
			user.put("password", p.get("ps"));
			return StubServer.ok("修改成功", null);
		});
		server.on("jiabao/updateInfo", p -> updateInfo(server, p));
	}

	/** Updates only the fields sent (ui = the user's id). */
	static JSONObject updateInfo(StubServer server, Map<String, String> p) {
		JSONObject user = server.find("users", "id", p.get("ui"));
		if (user == null) {
			return StubServer.fail("9", "用户不存在");
		}
		for (Map.Entry<String, String> field : FIELDS.entrySet()) {
			if (p.containsKey(field.getKey())) {
				user.put(field.getValue(), p.get(field.getKey()));
			}
		}
		return StubServer.ok("修改成功", null);
	}
}
