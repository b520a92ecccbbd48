/*
 * City list for the second level of the cascade menu, shown by MenuItemSecondAdapter; each city
 * carries its own id and name plus sid.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 当地业主 城市 的bean
 */
public class LocalOwnerCityBean extends BaseBean {

	private List<LocalOwnerCity> list;

	public List<LocalOwnerCity> getList() {
		return list;
	}

	public void setList(List<LocalOwnerCity> list) {
		this.list = list;
	}

	public static class LocalOwnerCity {

		private String id;
		private String name;
		/**
		 * Comparing sid with a province id picks out that province's cities.
		 */
		private String sid;// 所属省份id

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

		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}
	}
}
