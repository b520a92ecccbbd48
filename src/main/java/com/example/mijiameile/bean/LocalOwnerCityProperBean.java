/*
 * District list for the third level of the cascade menu, shown by MenuItemThirdAdapter; each
 * district holds an id, a name and cid.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 当地业主 城区 的bean
 */
public class LocalOwnerCityProperBean extends BaseBean {

	private List<LocalOwnerCityProper> list;

	public List<LocalOwnerCityProper> getList() {
		return list;
	}

	public void setList(List<LocalOwnerCityProper> list) {
		this.list = list;
	}

	public static class LocalOwnerCityProper {

		private String id;
		private String name;
		/**
		 * Comparing cid with a city's id selects that city's districts, the same link that sid
		 * gives between cities and provinces.
		 */
		private String cid;// 所属城市id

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

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}
	}
}
