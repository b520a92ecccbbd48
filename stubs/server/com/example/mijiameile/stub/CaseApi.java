/*
 * Part of the backend stand-in (see StubServer): a designer's cases (table "anli"): list, details, upload, edit and delete.
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

class CaseApi {

	static void register(final StubServer server) {
		// the user's cases, newest first
		server.on("anli/getAll", p -> {
			JSONArray cases = server.where("anli", "uid", p.get("ui"));
			cases.sort(Comparator.comparing((Object row) -> ((JSONObject) row).getString("thistime"))
					.thenComparing(row -> ((JSONObject) row).getIntValue("id")).reversed());
			return StubServer.ok(cases);
		});
		server.on("anli/getAnLiById", p -> {
			JSONObject row = server.find("anli", "id", p.get("aid"));
			return row == null ? StubServer.fail("0", "案例不存在") : StubServer.ok(StubServer.listOf(row));
		});
		server.on("anli/add", p -> {
			JSONObject row = new JSONObject(true);
			row.put("id", server.newId());
			row.put("uid", p.get("ui"));
			row.put("thistime", StubServer.now());
			row.put("xiaoguotu", new JSONArray());
			store(row, p);
			server.table("anli").add(row);
			return StubServer.ok("上传成功", StubServer.listOf(row));
		});
		// fields that are not sent keep their values
		server.on("anli/updateAnLi", p -> {
			JSONObject row = own(server, p);
			if (row == null) {
				return StubServer.fail("0", "案例不存在");
			}
			store(row, p);
			return StubServer.ok("修改成功", StubServer.listOf(row));
		});
		server.on("anli/del", p -> {
			JSONObject row = own(server, p);
			if (row == null) {
				return StubServer.fail("0", "案例不存在");
			}
			server.table("anli").remove(row);
			return StubServer.ok("删除成功", null);
		});
	}

	/** The case aid if it belongs to user ui, else null. */
	private static JSONObject own(StubServer server, Map<String, String> p) {
		JSONObject row = server.find("anli", "id", p.get("aid"));
		return row != null && row.getString("uid").equals(p.get("ui")) ? row : null;
	}

	/** Writes the sent fields into the row; xgis is a JSON array of {info,url}. */
	private static void store(JSONObject row, Map<String, String> p) {
		String[][] fields = { { "an", "area_name" }, { "hx", "huxing" }, { "fg", "fengge" }, { "fy", "feiyong" },
				{ "hxt", "huxingtu" }, { "hxti", "huxing_info" } };
		for (String[] field : fields) {
			if (p.get(field[0]) != null) {
				row.put(field[1], p.get(field[0]));
			}
		}
		if (p.get("xgis") != null) {
			JSONArray pictures = new JSONArray();
			for (Object sent : JSON.parseArray(p.get("xgis"))) {
				JSONObject picture = new JSONObject(true);
				picture.put("url", ((JSONObject) sent).getString("url"));
				picture.put("info", ((JSONObject) sent).getString("info"));
				pictures.add(picture);
			}
			row.put("xiaoguotu", pictures);
		}
		row.put("updatetime", StubServer.now());
	}
}
