/*
 * First cascade level: shows provinces by name, using MenuItemAdapter's selection and click
 * handling; a province's id is what city entries hold in sid.
 */
package com.example.mijiameile.popwindow;

import android.content.Context;

import com.example.mijiameile.bean.LocalOwnerProvinceBean;

import java.util.List;

/**
 * 级联菜单第一层（省份）adapter
 */
public class MenuItemFirstAdapter extends MenuItemAdapter<LocalOwnerProvinceBean.LocalOwnerProvince> {

	public MenuItemFirstAdapter(Context context, List<LocalOwnerProvinceBean.LocalOwnerProvince> list, int selectedBg, int normalSelector) {
		super(context, list, selectedBg, normalSelector);
	}

	@Override
	protected String getName(LocalOwnerProvinceBean.LocalOwnerProvince item) {
		return item.getName();
	}
}
