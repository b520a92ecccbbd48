/*
 * Decoration progress response; each list entry holds just a stage name, and
 * LocalOwnerProgressAdapter shows these names in the filter popup.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 装修进度 的bean
 */
public class GetDecorationProgressBean extends BaseBean {

	private List<GetProgress> list;

	public List<GetProgress> getList() {
		return list;
	}

	public void setList(List<GetProgress> list) {
		this.list = list;
	}

	public static class GetProgress {

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
