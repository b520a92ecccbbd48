/*
 * Part of the backend stand-in (see StubServer): the statistics (我的统计): totals, browses, follows,
 * evaluations and gold movements.
 * Browse (liulan), follow (guanzhu) and evaluation (pingjia) records link an owner (zid) to a user (ui);
 * gold movements (jinbi) are the data file's plus those that jiabao/tixian records.
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class StatisticsApi {

	static void register(final StubServer server) {
		// 总数：从记录和用户的金币数算出，与各列表一致
		server.on("tongji/getAll", p -> {
			JSONObject user = server.find("users", "id", p.get("ui"));
			if (user == null) {
				return StubServer.fail("0", "用户不存在");
			}
			JSONObject totals = new JSONObject(true);
			totals.put("liulan", String.valueOf(server.where("liulan", "ui", p.get("ui")).size()));
			totals.put("guanzhu", String.valueOf(server.where("guanzhu", "ui", p.get("ui")).size()));
			totals.put("pingjia", String.valueOf(server.where("pingjia", "ui", p.get("ui")).size()));
			totals.put("jinbi", user.getString("jinbi"));
			return StubServer.ok(StubServer.listOf(totals));
		});
		server.on("tongji/getLiuLanList", p -> owners(server, "liulan", p));
		server.on("tongji/getGuanZhuList", p -> owners(server, "guanzhu", p));
		// 评价：业主的头像、昵称 + 评价的时间、内容
		server.on("tongji/getPingJiaList", p -> {
			JSONArray rows = new JSONArray();
			for (Object record : server.where("pingjia", "ui", p.get("ui"))) {
				JSONObject owner = server.find("owners", "id", ((JSONObject) record).getString("zid"));
				JSONObject row = new JSONObject(true);
				row.putAll((JSONObject) record);
				row.put("logo", owner.getString("logo"));
				row.put("nick", owner.getString("nick"));
				rows.add(row);
			}
			return StubServer.ok(StubServer.page(rows, p.get("cp"), p.get("ls")));
		});
		server.on("tongji/getJinBiList", p -> StubServer.ok(StubServer.page(server.where("jinbi", "ui", p.get("ui")), p.get("cp"), p.get("ls"))));
	}

	/** The owners that the user's records in this table name, a page of them. */
	private static JSONObject owners(StubServer server, String table, Map<String, String> p) {
		JSONArray rows = new JSONArray();
		for (Object record : server.where(table, "ui", p.get("ui"))) {
			rows.add(server.find("owners", "id", ((JSONObject) record).getString("zid")));
		}
		return StubServer.ok(StubServer.page(rows, p.get("cp"), p.get("ls")));
	}
}
