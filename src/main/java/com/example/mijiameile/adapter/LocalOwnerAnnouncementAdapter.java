/*
 * Lists announcement categories in the filter popup; the shared base adapter builds each row and
 * calls getName here for its text.
 */
package com.example.mijiameile.adapter;

import android.content.Context;

import com.example.mijiameile.bean.OwnerAnnouncementBean;

import java.util.List;

/**
 * “公告分类”弹窗列表 adapter
 */
public class LocalOwnerAnnouncementAdapter extends LocalOwnerFilterAdapter<OwnerAnnouncementBean.OwnerAnnouncement> {

	public LocalOwnerAnnouncementAdapter(Context context,List<OwnerAnnouncementBean.OwnerAnnouncement> list) {
		super(context, list);
	}

	@Override
	protected String getName(OwnerAnnouncementBean.OwnerAnnouncement item) {
		// The item must not be null, or this call throws while the row is being bound.
		return item.getName();
	}
}
