/*
 * Response to creating a supervision record; each list entry carries only an id, alongside the
 * code and msg inherited from BaseBean.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 创建监理返回的bean
 */
public class DecorationLogItemBean extends BaseBean {

	private List<DecorationLogItem> list;

	public List<DecorationLogItem> getList() {
		return list;
	}

	public void setList(List<DecorationLogItem> list) {
		this.list = list;
	}

	public static class DecorationLogItem {

		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
