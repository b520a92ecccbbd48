/*
 * Evaluation statistics response: list holds one entry per evaluation, each with a logo, nick,
 * content and thistime, all kept as strings.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 评价统计 的bean
 */
public class EvaluationStatisticsBean extends BaseBean {

	private List<EvaluationStatistics> list;

	public List<EvaluationStatistics> getList() {
		return list;
	}

	public void setList(List<EvaluationStatistics> list) {
		this.list = list;
	}

	/**
	 * Every field is a String, so any value that is a number or a time must be parsed by the
	 * caller.
	 */
	public static class EvaluationStatistics {

		private String logo;
		private String nick;
		private String thistime;
		private String content;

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

		public String getThistime() {
			return thistime;
		}

		public void setThistime(String thistime) {
			this.thistime = thistime;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
