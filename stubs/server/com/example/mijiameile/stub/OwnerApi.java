/*
 * Part of the backend stand-in (see StubServer): my owners, the local owners
 * with their filters, the regions, the owners' progress steps and announcement types.
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class OwnerApi {

	/** Each filter param of getBenDiYeZhu and the owner field it is matched against. */
	private static final String[][] FILTERS = { { "sf", "sheng" }, { "cs", "cheng" }, { "cq", "qu" },
			{ "an", "xiaoqu" }, { "jind", "jindu" }, { "gg", "gonggao_type" } };

	static void register(final StubServer server) {
		// the owners linked to the user ui
		server.on("jiabao/getMyYeZhu", p -> {
			JSONArray mine = new JSONArray();
			for (Object row : server.table("owners")) {
				JSONArray users = ((JSONObject) row).getJSONArray("users");
				if (users != null && users.contains(p.get("ui"))) {
					mine.add(row);
				}
			}
			return StubServer.ok(mine);
		});
		// page cp of the owners matching every non-empty filter; gg is an announcement type's name
		server.on("jiabao/getBenDiYeZhu", p -> {
			JSONObject type = server.find("gonggao", "name", p.get("gg"));
			List<Object> rows = new ArrayList<Object>();
			for (Object row : server.table("owners")) {
				boolean match = true;
				for (String[] filter : FILTERS) {
					String wanted = type != null && filter[0].equals("gg") ? type.getString("id") : p.get(filter[0]);
					if (wanted != null && !wanted.isEmpty() && !wanted.equals(((JSONObject) row).getString(filter[1]))) {
						match = false;
					}
				}
				if (match) {
					rows.add(row);
				}
			}
			return StubServer.ok(StubServer.page(rows, p.get("cp"), p.get("ls")));
		});
		server.on("conf/getShengFen", p -> StubServer.ok(server.table("shengfen")));
		server.on("conf/getChengShi", p -> StubServer.ok(server.table("chengshi")));
		server.on("conf/getChengQu", p -> StubServer.ok(server.table("chengqu")));
		server.on("conf/getYzJd", p -> StubServer.ok(server.table("yzjd")));
		server.on("jiabao/getYeZhuGongGao", p -> StubServer.ok(server.table("gonggao")));
	}
}
