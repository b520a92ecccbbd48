/*
 * Configuration response holding the option lists for layout, style, cost and trade. Each
 * GetAllConfig entry bundles the four lists, and each list item has only a name.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 全部配置（户型、风格、费用、工种）的bean
 */
public class GetAllConfigBean extends BaseBean {

	/**
	 * Outer list of configuration groups; readers reach an option list as
	 * getList().get(i).getHuxing() and so on.
	 */
	private List<GetAllConfig> list;

	public List<GetAllConfig> getList() {
		return list;
	}

	public void setList(List<GetAllConfig> list) {
		this.list = list;
	}

	/**
	 * One entry groups all four option lists; any of them is null if it was never set.
	 */
	public static class GetAllConfig {

		private List<HuXing> huxing;// 户型
		private List<FengGe> fengge;// 风格
		private List<FeiYong> feiyong;// 费用
		private List<GongZhong> gongzhong;// 工种

		public List<HuXing> getHuxing() {
			return huxing;
		}

		public void setHuxing(List<HuXing> huxing) {
			this.huxing = huxing;
		}

		public List<FengGe> getFengge() {
			return fengge;
		}

		public void setFengge(List<FengGe> fengge) {
			this.fengge = fengge;
		}

		public List<FeiYong> getFeiyong() {
			return feiyong;
		}

		public void setFeiyong(List<FeiYong> feiyong) {
			this.feiyong = feiyong;
		}

		public List<GongZhong> getGongzhong() {
			return gongzhong;
		}

		public void setGongzhong(List<GongZhong> gongzhong) {
			this.gongzhong = gongzhong;
		}
	}

	/**
	 * The four item types below share the same single name field but stay separate classes, one
	 * per list, so the lists cannot be mixed.
	 */
	public static class HuXing {

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class FengGe {

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class FeiYong {

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class GongZhong {

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
