/*
 * Login response. The list carries the user record, and UserBean holds every profile field as a
 * plain String with a getter and setter. Numeric, flag and time values therefore arrive as text
 * and must be parsed by whoever reads them.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class UserBeanParent extends BaseBean {

	/**
	 * Wrapped in a list; reading the user by index throws on an empty list, so check its size
	 * first.
	 */
	private List<UserBean> list;

	public List<UserBean> getList() {
		return list;
	}

	public void setList(List<UserBean> list) {
		this.list = list;
	}

	/**
	 * Every field defaults to null until set, so an absent value comes back as null rather than an
	 * empty string.
	 */
	public static class UserBean {

		private String age;
		private String bianhao;
		private String bizhi;
		private String biyeyuanxiao;
		private String chengshi;
		private String congye;
		private String fenggegongzong;
		private String guanzhu;
		private String id;
		/**
		 * isgongzhang and isonline are text, not booleans; a check must compare the exact string.
		 */
		private String isgongzhang;
		private String isonline;
		private String jieshao;
		private String jiguan;
		/**
		 * jinbi is text; parse it before doing arithmetic, and note that Integer.parseInt throws
		 * on a null or empty value.
		 */
		private String jinbi;
		private String liulan;
		private String logo;
		private String name;
		private String nick;
		private String password;
		private String phone;
		private String qianming;
		private String qq;
		/**
		 * Because of the underscore, the accessors are getS_time and setS_time, so a bean-style
		 * mapper sees the property as s_time.
		 */
		private String s_time;
		private String sex;
		private String shengfen;
		/**
		 * status, type and level are strings too, so compare them with equals rather than ==,
		 * which checks identity.
		 */
		private String status;
		private String thistime;
		private String type;
		private String zixun;
		private String level;
		private String zhifubao;

		/**
		 * Plain accessors with no checks or conversion; setters accept null and any text.
		 */
		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getBianhao() {
			return bianhao;
		}

		public void setBianhao(String bianhao) {
			this.bianhao = bianhao;
		}

		public String getBizhi() {
			return bizhi;
		}

		public void setBizhi(String bizhi) {
			this.bizhi = bizhi;
		}

		public String getBiyeyuanxiao() {
			return biyeyuanxiao;
		}

		public void setBiyeyuanxiao(String biyeyuanxiao) {
			this.biyeyuanxiao = biyeyuanxiao;
		}

		public String getChengshi() {
			return chengshi;
		}

		public void setChengshi(String chengshi) {
			this.chengshi = chengshi;
		}

		public String getCongye() {
			return congye;
		}

		public void setCongye(String congye) {
			this.congye = congye;
		}

		public String getFenggegongzong() {
			return fenggegongzong;
		}

		public void setFenggegongzong(String fenggegongzong) {
			this.fenggegongzong = fenggegongzong;
		}

		public String getGuanzhu() {
			return guanzhu;
		}

		public void setGuanzhu(String guanzhu) {
			this.guanzhu = guanzhu;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getIsgongzhang() {
			return isgongzhang;
		}

		public void setIsgongzhang(String isgongzhang) {
			this.isgongzhang = isgongzhang;
		}

		public String getIsonline() {
			return isonline;
		}

		public void setIsonline(String isonline) {
			this.isonline = isonline;
		}

		public String getJieshao() {
			return jieshao;
		}

		public void setJieshao(String jieshao) {
			this.jieshao = jieshao;
		}

		public String getJiguan() {
			return jiguan;
		}

		public void setJiguan(String jiguan) {
			this.jiguan = jiguan;
		}

		public String getJinbi() {
			return jinbi;
		}

		public void setJinbi(String jinbi) {
			this.jinbi = jinbi;
		}

		public String getLiulan() {
			return liulan;
		}

		public void setLiulan(String liulan) {
			this.liulan = liulan;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNick() {
			return nick;
		}

		public void setNick(String nick) {
			this.nick = nick;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getQianming() {
			return qianming;
		}

		public void setQianming(String qianming) {
			this.qianming = qianming;
		}

		public String getQq() {
			return qq;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getS_time() {
			return s_time;
		}

		public void setS_time(String s_time) {
			this.s_time = s_time;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getShengfen() {
			return shengfen;
		}

		public void setShengfen(String shengfen) {
			this.shengfen = shengfen;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getThistime() {
			return thistime;
		}

		public void setThistime(String thistime) {
			this.thistime = thistime;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getZixun() {
			return zixun;
		}

		public void setZixun(String zixun) {
			this.zixun = zixun;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getZhifubao() {
			return zhifubao;
		}

		public void setZhifubao(String zhifubao) {
			this.zhifubao = zhifubao;
		}
	}
}
