/*
 * Part of the backend stand-in (see StubServer): login, file upload and the shared option lists.
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountApi {

	static void register(final StubServer server) {
		server.on("jiabao/login", p -> {
			JSONObject user = server.find("users", "phone", p.get("ph"));
			if (user == null) {
				return StubServer.fail("9", "用户不存在");
			}
			if (!user.getString("password").equals(p.get("pw"))) {
				return StubServer.fail("11", "密码错误");
			}
			return StubServer.ok(StubServer.listOf(user));
		});
		// the stored file's URL comes back in msg
		server.on("uploadFile", p -> p.get("imgFile") == null ? StubServer.fail("0", "没有文件")
				: StubServer.ok(server.base() + "files/" + p.get("imgFile"), null));
		server.on("conf/getAllConfig", p -> StubServer.ok(StubServer.listOf(server.state.getJSONObject("config"))));
		// an owner's details (ui = the owner's id)
		server.on("conf/getUserById", p -> {
			JSONObject owner = server.find("owners", "id", p.get("ui"));
			return owner == null ? StubServer.fail("0", "业主不存在") : StubServer.ok(StubServer.listOf(owner));
		});
		server.on("conf/getXiaoQu", p -> {
			JSONArray compounds = new JSONArray();
			for (Object row : server.table("xiaoqu")) {
				String name = ((JSONObject) row).getString("name");
				if (p.get("an") == null || name.contains(p.get("an"))) {
					compounds.add(row);
				}
			}
			return StubServer.ok(compounds);
		});
	}
}
