/*
 * Announcement category response; each category has only a name, which
 * LocalOwnerAnnouncementAdapter shows as a row in the filter popup.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 业主公告分类 的bean
 */
public class OwnerAnnouncementBean extends BaseBean {

	private List<OwnerAnnouncement> list;

	public List<OwnerAnnouncement> getList() {
		return list;
	}

	public void setList(List<OwnerAnnouncement> list) {
		this.list = list;
	}

	public static class OwnerAnnouncement {

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
