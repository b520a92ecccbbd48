/*
 * Province list for the first level of the cascade menu, shown by MenuItemFirstAdapter; each
 * province holds an id and a name.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 当地业主 省份 的bean
 */
public class LocalOwnerProvinceBean extends BaseBean {

	private List<LocalOwnerProvince> list;

	public List<LocalOwnerProvince> getList() {
		return list;
	}

	public void setList(List<LocalOwnerProvince> list) {
		this.list = list;
	}

	public static class LocalOwnerProvince {

		/**
		 * This id is the value that cities refer to in their sid.
		 */
		private String id;
		private String name;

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
	}
}
