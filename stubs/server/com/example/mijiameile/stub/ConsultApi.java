/*
 * Part of the backend stand-in (see StubServer): the owners' consultations, their chat and the service desk.
 * A consultation thread belongs to an owner: its id (zid, the messages' zxid) is the owner's id.
 * Table zixun holds the threads (zid, ui = the user consulted), zixun_content their messages
 * (con "1" the owner's, "2" the user's), help the service desk requests.
 */
package com.example.mijiameile.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ConsultApi {

	static void register(final StubServer server) {
		// the user's threads, newest last message first, with the owner's logo and nick
		server.on("zixun/getZiXunList", p -> {
			List<Object> threads = new ArrayList<Object>();
			for (Object row : server.where("zixun", "ui", p.get("ui"))) {
				String zid = ((JSONObject) row).getString("zid");
				JSONObject owner = server.find("owners", "id", zid);
				JSONArray messages = server.where("zixun_content", "zxid", zid);
				JSONObject last = messages.isEmpty() ? new JSONObject() : messages.getJSONObject(messages.size() - 1);
				JSONObject item = new JSONObject(true);
				item.put("id", zid);
				item.put("logo", owner.getString("logo"));
				item.put("nick", owner.getString("nick"));
				item.put("content", last.getString("content"));
				item.put("thistime", last.getString("thistime"));
				threads.add(item);
			}
			threads.sort((a, b) -> String.valueOf(((JSONObject) b).getString("thistime"))
					.compareTo(String.valueOf(((JSONObject) a).getString("thistime"))));
			return StubServer.ok(StubServer.page(threads, p.get("cp"), p.get("ls")));
		});
		// a thread's messages: page 1 is the newest, each page oldest first
		server.on("zixun/getZiXunContentList", p -> {
			List<Object> messages = new ArrayList<Object>(server.where("zixun_content", "zxid", p.get("zid")));
			Collections.reverse(messages);
			JSONArray page = StubServer.page(messages, p.get("cp"), p.get("ls"));
			Collections.reverse(page);
			return StubServer.ok(page);
		});
		server.on("zixun/jbHuiFu", p -> {
			if (server.find("owners", "id", p.get("zid")) == null) {
				return StubServer.fail("0", "业主不存在");
			}
			JSONObject message = new JSONObject(true);
			message.put("id", server.newId());
			message.put("zxid", p.get("zid"));
			message.put("con", "2");
			message.put("content", p.get("in"));
			message.put("thistime", StubServer.now());
			server.table("zixun_content").add(message);
			return StubServer.ok(null);
		});
		server.on("zixun/addHelp", p -> {
			JSONObject help = new JSONObject(true);
			help.put("id", server.newId());
			help.put("ui", p.get("ui"));
			help.put("content", p.get("in"));
			help.put("contact", p.get("lx"));
			help.put("thistime", StubServer.now());
			server.table("help").add(help);
			return StubServer.ok(null);
		});
	}
}
