/*
 * Owner consultation list response: each entry holds an id, logo, nick, content and thistime, all
 * as strings.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 业主咨询 的bean
 */
public class OwnerConsultationBean extends BaseBean {

	private List<OwnerConsultation> list;

	public List<OwnerConsultation> getList() {
		return list;
	}

	public void setList(List<OwnerConsultation> list) {
		this.list = list;
	}

	/**
	 * All fields stay null until set, so list rows must cope with missing values.
	 */
	public static class OwnerConsultation {

		/**
		 * Chat records in OwnerConsultationChat name a consultation through zxid, the same kind of
		 * id as this one.
		 */
		private String id;
		private String logo;
		private String nick;
		private String content;
		private String thistime;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getNick() {
			return nick;
		}

		public void setNick(String nick) {
			this.nick = nick;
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
	}
}
