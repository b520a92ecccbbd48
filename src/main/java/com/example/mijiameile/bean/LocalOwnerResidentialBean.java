/*
 * Residential compound list for the local-owner filter popup, shown by
 * LocalOwnerResidentialAdapter; each entry holds an id and a name.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 当地业主 小区 的bean
 */
public class LocalOwnerResidentialBean extends BaseBean {

	private List<LocalOwnerResidential> list;

	public List<LocalOwnerResidential> getList() {
		return list;
	}

	public void setList(List<LocalOwnerResidential> list) {
		this.list = list;
	}

	public static class LocalOwnerResidential {

		/**
		 * Only name reaches the row text; the adapter does not use id.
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
