/*
 * Wraps the three-level cascading menu view in a full-width popup and relays its final selection
 * outward. The constructor stores the first-, second- and third-level lists, then init builds a
 * new menu view, sets it as the content and attaches an inner listener to it. When the view
 * reports a choice, the inner listener forwards the three values to the listener set with
 * setMenuViewOnSelectListener and dismisses the popup. setMenuItems swaps only the first-level
 * list and keeps the stored second- and third-level lists for the rebuild.
 */
package com.example.mijiameile.popwindow;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.example.mijiameile.bean.LocalOwnerCityBean;
import com.example.mijiameile.bean.LocalOwnerCityProperBean;
import com.example.mijiameile.bean.LocalOwnerProvinceBean;

import java.util.List;

/**
 * 自定义级联的菜单 PopWindow
 */

public class CascadingMenuPopWindow extends PopupWindow {

	private Context context;
	private CascadingMenuView cascadingMenuView;

	private List<LocalOwnerProvinceBean.LocalOwnerProvince> listProvince=null;//选择中第一层
	private List<LocalOwnerCityBean.LocalOwnerCity> listCity=null;//第二层
	private List<LocalOwnerCityProperBean.LocalOwnerCityProper> listCityProper=null;//第三层
	/**
	 * Read each time a selection arrives, not when the view is wired, so it may be set or replaced
	 * at any point.
	 */
	private CascadingMenuViewOnSelectListener menuViewOnSelectListener;

	/**
	 * Popwindow级联的菜单
	 * @param context
	 * @param areas 级联菜单数据源
	 */

	public CascadingMenuPopWindow(Context context, List<LocalOwnerProvinceBean.LocalOwnerProvince> areas, List<LocalOwnerCityBean.LocalOwnerCity> listCity, List<LocalOwnerCityProperBean.LocalOwnerCityProper> listCityProper) {
		// The menu view is built here from the three lists it receives; setMenuItems builds it again.
		super(context);
		this.context = context;
		this.listProvince = areas;
		this.listCity=listCity;
		this.listCityProper=listCityProper;
		init();
	}

	/**
	 * 设置级联的Items
	 * @param areas
	 */
	public void setMenuItems(List<LocalOwnerProvinceBean.LocalOwnerProvince> areas) {
		// The menu view is built again from the new provinces.
		this.listProvince = areas;
		init();
	}

	/**
	 * 设置级联数据选择监听
	 * @param onSelectListener
	 */
	public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener onSelectListener) {
		this.menuViewOnSelectListener = onSelectListener;
	}

	/**
	 * 初始化
	 */
	public void init() {
		// Each call swaps in a fresh view whose columns start at their first rows, so any earlier
		// selection shown on screen is lost.
		cascadingMenuView = new CascadingMenuView(context, listProvince,listCity,listCityProper);
		setContentView(cascadingMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// The inner listener is attached instead of the outer one so that the popup can dismiss
		// itself after forwarding.
		cascadingMenuView.setCascadingMenuViewOnSelectListener(new MCascadingMenuViewOnSelectListener());
	}

	class MCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener{

		@Override
		public void getValue(LocalOwnerProvinceBean.LocalOwnerProvince localOwnerProvince, LocalOwnerCityBean.LocalOwnerCity localOwnerCity,LocalOwnerCityProperBean.LocalOwnerCityProper localOwnerCityProper) {
			// With no outer listener set, the choice is dropped and the popup stays open.
			if (null != menuViewOnSelectListener) {
				menuViewOnSelectListener.getValue(localOwnerProvince,localOwnerCity,localOwnerCityProper);
				dismiss();
			}
		}

	}
}
