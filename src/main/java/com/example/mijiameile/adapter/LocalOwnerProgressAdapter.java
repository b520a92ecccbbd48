/*
 * Lists decoration-progress stages in the filter popup; the shared base adapter draws each row and
 * asks getName here for its text.
 */
package com.example.mijiameile.adapter;

import android.content.Context;

import com.example.mijiameile.bean.GetDecorationProgressBean;

import java.util.List;

/**
 * “装修进度”弹窗列表 adapter
 */
public class LocalOwnerProgressAdapter extends LocalOwnerFilterAdapter<GetDecorationProgressBean.GetProgress> {

	public LocalOwnerProgressAdapter(Context context,List<GetDecorationProgressBean.GetProgress> list) {
		super(context, list);
	}

	@Override
	protected String getName(GetDecorationProgressBean.GetProgress item) {
		// Row text is the stage name exactly as stored in the bean.
		return item.getName();
	}
}
