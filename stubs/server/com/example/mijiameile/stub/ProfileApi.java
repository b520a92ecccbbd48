/*
 * Part of the backend stand-in (see StubServer): gold withdrawal and the version note;
 * the profile and wallpaper edits go through RegisterApi's jiabao/updateInfo.
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSONObject;

class ProfileApi {

	static void register(final StubServer server) {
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
