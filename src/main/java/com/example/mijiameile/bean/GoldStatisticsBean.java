/*
 * Gold statistics response: one entry per change of the coin balance, each with the amount and
 * thistime as strings.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 金币统计 的bean
 */
public class GoldStatisticsBean extends BaseBean {

	private List<GoldStatistics> list;

	public List<GoldStatistics> getList() {
		return list;
	}

	public void setList(List<GoldStatistics> list) {
		this.list = list;
	}

	public static class GoldStatistics {

		/**
		 * Kept as a string, so totals need parsing first; for example "-20" must become -20 before
		 * summing.
		 */
		private String gold;// 金币变动，负数为支出
		private String thistime;

		public String getGold() {
			return gold;
		}

		public void setGold(String gold) {
			this.gold = gold;
		}

		public String getThistime() {
			return thistime;
		}

		public void setThistime(String thistime) {
			this.thistime = thistime;
		}
	}
}
