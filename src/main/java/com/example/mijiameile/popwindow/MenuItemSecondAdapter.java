/*
 * Second cascade level: shows cities by name with MenuItemAdapter's highlight and click handling;
 * each city's id is what districts hold in cid.
 */
package com.example.mijiameile.popwindow;

import android.content.Context;

import com.example.mijiameile.bean.LocalOwnerCityBean;

import java.util.List;

/**
 * 级联菜单第二层（城市）adapter
 */
public class MenuItemSecondAdapter extends MenuItemAdapter<LocalOwnerCityBean.LocalOwnerCity> {

	public MenuItemSecondAdapter(Context context, List<LocalOwnerCityBean.LocalOwnerCity> list, int selectedBg, int normalSelector) {
		super(context, list, selectedBg, normalSelector);
	}

	@Override
	protected String getName(LocalOwnerCityBean.LocalOwnerCity item) {
		return item.getName();
	}
}
