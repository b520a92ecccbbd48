/*
 * Decoration log response: list holds one entry per log, and each entry wraps its progress and its
 * picture in small nested objects rather than plain strings.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 装修日志 的bean
 */
public class DecorationLogBean extends BaseBean {

	/**
	 * Null until set, so callers should check it before iterating.
	 */
	private List<DecorationLog> list;

	public List<DecorationLog> getList() {
		return list;
	}

	public void setList(List<DecorationLog> list) {
		this.list = list;
	}

	public static class DecorationLog {

		private String id;// 装修日志id
		private String name;// 小区名称
		private String corner;// 所处阶段
		private JinDu jindu;// 进度
		private Pic pic;// 图片

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCorner() {
			return corner;
		}

		public void setCorner(String corner) {
			this.corner = corner;
		}

		public JinDu getJindu() {
			return jindu;
		}

		public void setJindu(JinDu jindu) {
			this.jindu = jindu;
		}

		public Pic getPic() {
			return pic;
		}

		public void setPic(Pic pic) {
			this.pic = pic;
		}

		/**
		 * Wrapper with a single string, so the progress text is read as getJindu().getJindu().
		 */
		public static class JinDu {

			private String jindu;

			public String getJindu() {
				return jindu;
			}

			public void setJindu(String jindu) {
				this.jindu = jindu;
			}
		}

		/**
		 * Also a one-field wrapper: the picture value is getPic().getPic(), and the outer getPic
		 * returns null when no picture object was set.
		 */
		public static class Pic {

			private String pic;

			public String getPic() {
				return pic;
			}

			public void setPic(String pic) {
				this.pic = pic;
			}
		}
	}
}
