/*
 * Third cascade level: shows city districts by name, with the selection highlight and click
 * callback inherited from MenuItemAdapter.
 */
package com.example.mijiameile.popwindow;

import android.content.Context;

import com.example.mijiameile.bean.LocalOwnerCityProperBean;

import java.util.List;

/**
 * 级联菜单第三层（城区）adapter
 */
public class MenuItemThirdAdapter extends MenuItemAdapter<LocalOwnerCityProperBean.LocalOwnerCityProper> {

	public MenuItemThirdAdapter(Context context, List<LocalOwnerCityProperBean.LocalOwnerCityProper> list, int selectedBg, int normalSelector) {
		super(context, list, selectedBg, normalSelector);
	}

	@Override
	protected String getName(LocalOwnerCityProperBean.LocalOwnerCityProper item) {
		// Only the name is shown; cid and id stay on the item.
		return item.getName();
	}
}
