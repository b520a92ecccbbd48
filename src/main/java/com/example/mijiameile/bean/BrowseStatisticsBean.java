/*
 * Carries a list of browsed announcements on top of whatever BaseBean holds. Each BrowseStatistics
 * entry keeps its announcement id, the poster's avatar and nickname, the type and time text, the
 * details, and the estate and building unit. Every field is a String with a plain getter and
 * setter, so codes such as gonggao_type stay text and must be compared as strings.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 浏览过的公告 的bean
 *
 */
public class BrowseStatisticsBean extends BaseBean{
    /**
     * Null until setList is called, because no initializer creates an empty list.
     */
    private List<BrowseStatistics> list;

	public List<BrowseStatistics> getList() {
		return list;
	}

	public void setList(List<BrowseStatistics> list) {
		this.list = list;
	}

	/**
	 * Not static, so each instance belongs to an enclosing BrowseStatisticsBean; outside the bean
	 * it is created with bean.new BrowseStatistics().
	 */
	public class BrowseStatistics{
		private String id;// 公告id
		private String logo;// 用户头像
		private String nick;// 用户 昵称
		private String gonggao_type;// 0：抢单；1：选标
		private String gonggao_xun;// 5:00-7:00天前
		private String gonggao_info;// 公告详细信息
		private String xiaoqu;// 小区
		private String danyuan;// 楼号+单元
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
		public String getGonggao_type() {
			return gonggao_type;
		}
		public void setGonggao_type(String gonggao_type) {
			this.gonggao_type = gonggao_type;
		}
		public String getGonggao_xun() {
			return gonggao_xun;
		}
		public void setGonggao_xun(String gonggao_xun) {
			this.gonggao_xun = gonggao_xun;
		}
		public String getGonggao_info() {
			return gonggao_info;
		}
		public void setGonggao_info(String gonggao_info) {
			this.gonggao_info = gonggao_info;
		}
		public String getXiaoqu() {
			return xiaoqu;
		}
		public void setXiaoqu(String xiaoqu) {
			this.xiaoqu = xiaoqu;
		}
		public String getDanyuan() {
			return danyuan;
		}
		public void setDanyuan(String danyuan) {
			this.danyuan = danyuan;
		}
	}
}
