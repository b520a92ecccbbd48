/*
 * Lists residential compounds in the filter popup; each item carries an id and a name, but rows
 * show only the name returned here.
 */
package com.example.mijiameile.adapter;

import android.content.Context;

import com.example.mijiameile.bean.LocalOwnerResidentialBean;

import java.util.List;

/**
 * “所在小区”弹窗列表 adapter
 */
public class LocalOwnerResidentialAdapter extends LocalOwnerFilterAdapter<LocalOwnerResidentialBean.LocalOwnerResidential> {

	public LocalOwnerResidentialAdapter(Context context,List<LocalOwnerResidentialBean.LocalOwnerResidential> list) {
		super(context, list);
	}

	@Override
	protected String getName(LocalOwnerResidentialBean.LocalOwnerResidential item) {
		// The id is not shown; it stays on the item that getItem returns.
		return item.getName();
	}
}
