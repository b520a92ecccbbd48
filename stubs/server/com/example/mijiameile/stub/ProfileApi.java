/*
 * Part of the backend stand-in (see StubServer): the endpoints of issue 4 (profile, wallpaper, gold,
 * version note).
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSONObject;

class ProfileApi {

	/** updateInfo's param names and the user fields they set */
	private static final String[][] FIELDS = { { "lg", "logo" }, { "url", "bizhi" }, { "sx", "sex" },
			{ "un", "name" }, { "ni", "nick" }, { "ag", "age" }, { "ph", "phone" }, { "qq", "qq" },
			{ "zfb", "zhifubao" }, { "cs", "chengshi" }, { "cy", "congye" }, { "yx", "biyeyuanxiao" },
			{ "gf", "fenggegongzong" }, { "isg", "isgongzhang" }, { "jg", "jiguan" }, { "qm", "qianming" },
			{ "js", "jieshao" }, { "pw", "password" } };

	static void register(final StubServer server) {
		// updates only the fields sent
		server.on("jiabao/updateInfo", p -> {
			JSONObject user = server.find("users", "id", p.get("ui"));
			if (user == null) {
				return StubServer.fail("9", "用户不存在");
			}
			for (String[] field : FIELDS) {
				if (p.containsKey(field[0])) {
					user.put(field[1], p.get(field[0]));
				}
			}
			return StubServer.ok("修改成功", null);
		});
		// takes the gold off the balance and records it in table jinbi as a negative movement
		server.on("jiabao/tixian", p -> {
			JSONObject user = server.find("users", "id", p.get("ui"));
			if (user == null) {
				return StubServer.fail("9", "用户不存在");
			}
			int gold, balance = Integer.parseInt(user.getString("jinbi"));
			try {
				gold = Integer.parseInt(p.get("gold"));
			} catch (RuntimeException e) {
				return StubServer.fail("0", "提现金额有误");
			}
			if (gold <= 0 || gold > balance) {
				return StubServer.fail("0", "金币不足");
			}
			user.put("jinbi", String.valueOf(balance - gold));
			JSONObject movement = new JSONObject(true);
			movement.put("ui", user.getString("id"));
			movement.put("gold", String.valueOf(-gold));
			movement.put("thistime", StubServer.now());
			server.table("jinbi").add(movement);
			return StubServer.ok("提现成功", null);
		});
		server.on("conf/getUpdateJiaBao", p -> StubServer.ok(server.state.getString("updateJiaBao"), null));
	}
}
