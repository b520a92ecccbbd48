/*
 * Chat history response for an owner consultation: each list entry is one message with its sender
 * flag con, content, thistime and zxid.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 业主咨询 聊天记录 的bean
 */
public class OwnerConsultationChat extends BaseBean {

	private List<OwnerConsultationChatChild> list;

	public List<OwnerConsultationChatChild> getList() {
		return list;
	}

	public void setList(List<OwnerConsultationChatChild> list) {
		this.list = list;
	}

	public static class OwnerConsultationChatChild {

		/**
		 * The message's own id, distinct from zxid.
		 */
		private String id;
		/**
		 * Kept as a string, so compare it with "1" or "2" as text; any other value matches neither
		 * side.
		 */
		private String con;// 1：业主发的；2：自己发的
		private String content;
		private String thistime;
		private String zxid;// 咨询id

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCon() {
			return con;
		}

		public void setCon(String con) {
			this.con = con;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getThistime() {
			return thistime;
		}

		public void setThistime(String thistime) {
			this.thistime = thistime;
		}

		public String getZxid() {
			return zxid;
		}

		public void setZxid(String zxid) {
			this.zxid = zxid;
		}
	}
}
