/*
 * Callback for the cascading menu's final pick, delivering the chosen province, city and
 * third-level entry together; it is only invoked after a third-column click.
 */
package com.example.mijiameile.popwindow;

import com.example.mijiameile.bean.LocalOwnerCityBean;
import com.example.mijiameile.bean.LocalOwnerCityProperBean;
import com.example.mijiameile.bean.LocalOwnerProvinceBean;

/**
 * 自定义级联菜单 监听接口
 */

public interface CascadingMenuViewOnSelectListener {

	public void getValue(LocalOwnerProvinceBean.LocalOwnerProvince localOwnerProvince, LocalOwnerCityBean.LocalOwnerCity localOwnerCity, LocalOwnerCityProperBean.LocalOwnerCityProper localOwnerCityProper);
	
}
