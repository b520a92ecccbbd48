/*
 * Part of the backend stand-in (see StubServer): decoration logs (装修日志), their stages and pictures.
 * Tables: rizhi (logs: id, ui, name, corner), rizhi_con (a log's stages: id, zxrz_id, jindu, c_start,
 * c_end, info once filled), rizhi_pic (a stage's pictures: id, zxrz_c_id, pic), rizhi_jindu (the
 * progress steps; a new log gets one empty stage for each).
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class LogApi {

	static void register(final StubServer server) {
		// 我的装修日志（新的在前）：每条带当前进度（最后一个已填写的阶段）和第一张图片
		server.on("rizhi/getAll", p -> {
			JSONArray logs = new JSONArray();
			for (Object row : server.where("rizhi", "ui", p.get("ui"))) {
				JSONObject log = (JSONObject) row;
				JSONObject entry = new JSONObject(true);
				entry.put("id", log.get("id"));
				entry.put("name", log.get("name"));
				entry.put("corner", log.get("corner"));
				JSONObject jindu = null, pic = null;
				for (Object stage : stages(server, log.getString("id"))) {
					JSONObject s = (JSONObject) stage;
					if (s.getString("info") != null) {
						jindu = new JSONObject();
						jindu.put("jindu", s.get("jindu"));
					}
					if (pic == null && !s.getJSONArray("pic").isEmpty()) {
						pic = new JSONObject();
						pic.put("pic", s.getJSONArray("pic").getJSONObject(0).get("pic"));
					}
				}
				entry.put("jindu", jindu);
				entry.put("pic", pic);
				logs.add(0, entry);
			}
			return StubServer.ok(logs);
		});
		// 创建监理：新日志按进度步骤各得一个空阶段
		server.on("rizhi/addJianLi", p -> {
			JSONObject log = new JSONObject(true);
			log.put("id", server.newId());
			log.put("ui", p.get("ui"));
			log.put("name", p.get("an"));
			log.put("corner", p.get("cor"));
			server.table("rizhi").add(log);
			for (Object step : server.table("rizhi_jindu")) {
				JSONObject stage = new JSONObject(true);
				stage.put("id", server.newId());
				stage.put("zxrz_id", log.get("id"));
				stage.put("jindu", ((JSONObject) step).get("name"));
				stage.put("c_start", "");
				stage.put("c_end", "");
				server.table("rizhi_con").add(stage);
			}
			JSONObject id = new JSONObject();
			id.put("id", log.get("id"));
			return StubServer.ok("添加成功", StubServer.listOf(id));
		});
		server.on("rizhi/delJianLi", p -> {
			JSONObject log = server.find("rizhi", "id", p.get("rid"));
			if (log == null || !log.getString("ui").equals(p.get("ui"))) {
				return StubServer.fail("0", "日志不存在");
			}
			server.table("rizhi").remove(log);
			for (Object stage : server.where("rizhi_con", "zxrz_id", p.get("rid"))) {
				server.table("rizhi_pic").removeAll(server.where("rizhi_pic", "zxrz_c_id", ((JSONObject) stage).getString("id")));
				server.table("rizhi_con").remove(stage);
			}
			return StubServer.ok("删除成功", null);
		});
		server.on("rizhi/getJinDu", p -> StubServer.ok(server.table("rizhi_jindu")));
		server.on("rizhi/getRiZhiById", p -> server.find("rizhi", "id", p.get("rid")) == null
				? StubServer.fail("0", "日志不存在") : StubServer.ok(stages(server, p.get("rid"))));
		server.on("rizhi/getRiZhiCon", p -> {
			JSONObject stage = server.find("rizhi_con", "id", p.get("rcid"));
			return stage == null ? StubServer.fail("0", "日志不存在") : StubServer.ok(StubServer.listOf(withPics(server, stage)));
		});
		server.on("rizhi/updateRiZhi", p -> {
			JSONObject stage = server.find("rizhi_con", "id", p.get("rcid"));
			if (stage == null) {
				return StubServer.fail("0", "日志不存在");
			}
			stage.put("c_start", p.get("sta"));
			stage.put("jindu", p.get("jind"));
			stage.put("info", p.get("in"));
			return StubServer.ok("修改成功", null);
		});
		server.on("rizhi/addRiZhiPic", p -> {
			if (server.find("rizhi_con", "id", p.get("rcid")) == null) {
				return StubServer.fail("0", "日志不存在");
			}
			for (Object url : JSON.parseArray(p.get("url"))) {
				JSONObject pic = new JSONObject(true);
				pic.put("id", server.newId());
				pic.put("zxrz_c_id", p.get("rcid"));
				pic.put("pic", url);
				server.table("rizhi_pic").add(pic);
			}
			return StubServer.ok("上传成功", null);
		});
		server.on("rizhi/delRiZhiPic", p -> {
			JSONObject pic = server.find("rizhi_pic", "id", p.get("rcpid"));
			if (pic == null) {
				return StubServer.fail("0", "图片不存在");
			}
			server.table("rizhi_pic").remove(pic);
			return StubServer.ok("删除成功", null);
		});
	}

	/** A log's stages in order, each with its pictures. */
	private static JSONArray stages(StubServer server, String rid) {
		JSONArray stages = new JSONArray();
		for (Object stage : server.where("rizhi_con", "zxrz_id", rid)) {
			stages.add(withPics(server, (JSONObject) stage));
		}
		return stages;
	}

	private static JSONObject withPics(StubServer server, JSONObject stage) {
		JSONObject answer = new JSONObject(true);
		answer.putAll(stage);
		answer.put("pic", server.where("rizhi_pic", "zxrz_c_id", stage.getString("id")));
		return answer;
	}
}
