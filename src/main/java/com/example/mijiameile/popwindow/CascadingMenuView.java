/*
 * Shows a three-column cascading picker in which a choice in one column refills the columns to its
 * right. All three full lists are passed in once; getSecondItem filters cities by the chosen
 * province id, and getThirdItem filters third-level entries by city id and puts a synthetic "不限"
 * entry first. Clicks in the first two columns only record the chosen province or city and reset
 * the columns to their right to row 0. Only a click in the third column reports the province, the
 * city and the clicked entry to the registered listener. init needs the data constructor, and the
 * first province, its first city and every clicked province and city must each have at least one
 * child, or a get(0) throws.
 */
package com.example.mijiameile.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.mijiameile.R;
import com.example.mijiameile.bean.LocalOwnerCityBean;
import com.example.mijiameile.bean.LocalOwnerCityProperBean;
import com.example.mijiameile.bean.LocalOwnerProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义级联的菜单
 */

public class CascadingMenuView extends LinearLayout {
	
	private static final String TAG = CascadingMenuView.class.getSimpleName();
	private ListView firstMenuListView;
	private ListView secondMenuListView;
	private ListView thirdMenuListView;
	private List<LocalOwnerProvinceBean.LocalOwnerProvince> menuItem;
	private List<LocalOwnerCityProperBean.LocalOwnerCityProper> thirdItem = new ArrayList<LocalOwnerCityProperBean.LocalOwnerCityProper>();
	private List<LocalOwnerCityBean.LocalOwnerCity> secondItem = new ArrayList<LocalOwnerCityBean.LocalOwnerCity>();
	/**
	 * Full, unfiltered second-level list; getSecondItem scans it on every first-column click.
	 */
	private List<LocalOwnerCityBean.LocalOwnerCity> listCity=null;
	/**
	 * Full third-level list; getThirdItem scans it on every click in the first or second column.
	 */
	private List<LocalOwnerCityProperBean.LocalOwnerCityProper> listCityProper=null;
	/**
	 * These three stay 0 in this class, so each column starts on its first row, which in the third
	 * column is the synthetic 不限 entry.
	 */
	private int firstPosition = 0;
	private int secondPosition = 0;
	private int thirdPosition = 0;
	private MenuItemFirstAdapter firstMenuListViewAdapter;
	private MenuItemSecondAdapter secondMenuListViewAdapter;
	private MenuItemThirdAdapter thirdMenuListViewAdapter;
	private CascadingMenuViewOnSelectListener mOnSelectListener;
	/**
	 * Kept in step with the clicks so that a third-column click reports the province and city
	 * currently shown.
	 */
	protected LocalOwnerProvinceBean.LocalOwnerProvince localOwnerProvince;//选中的第一层
	protected LocalOwnerCityBean.LocalOwnerCity localOwnerCity;//第二层
	/** listview 宽度（屏幕宽度的三分之一） */
	private int width;
	/** listview 高度（屏幕高度的一半） */
	private int height;
	private Context context;

	public CascadingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		init(context);

	}

	/**
	 *  初始化
	 * @param context
	 * @param areas
	 */
	public CascadingMenuView(Context context, List<LocalOwnerProvinceBean.LocalOwnerProvince> areas, List<LocalOwnerCityBean.LocalOwnerCity> listCity, List<LocalOwnerCityProperBean.LocalOwnerCityProper> listCityProper) {
		super(context);
		menuItem = areas;
		this.listCity=listCity;
		this.listCityProper=listCityProper;
		this.context = context;

		init(context);
	}

	private void init(Context context) {
		LayoutInflater mInfalter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInfalter.inflate(R.layout.view_region, this, true);
		// Example: a 1080×1920 px screen gives each list 360×960 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// listview 宽度
		width = dm.widthPixels / 3;
		// listview 高度
		height = dm.heightPixels / 2;
		// 初始化listview
		firstMenuListView = (ListView) findViewById(R.id.cascadingmenu_listview_one);
		secondMenuListView = (ListView) findViewById(R.id.cascadingmenu_listview_two);
		thirdMenuListView = (ListView) findViewById(R.id.cascadingmenu_listview_three);

		 // 设置三个菜单的宽高
		 LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(width, height);
		 // One LayoutParams instance is shared by all three lists, so they always get the same
		 // size.
		 firstMenuListView.setLayoutParams(listParams);
		 secondMenuListView.setLayoutParams(listParams);
		 thirdMenuListView.setLayoutParams(listParams);

		// menu item 数据设置adapter
		firstMenuListViewAdapter = new MenuItemFirstAdapter(context,
				menuItem, R.drawable.choose_item_selected,R.drawable.choose_eara_item_selector);
		firstMenuListViewAdapter.setTextSize(18);
		firstMenuListViewAdapter.setSelectedPositionNoNotify(firstPosition,menuItem);

		firstMenuListView.setAdapter(firstMenuListViewAdapter);
		localOwnerProvince=menuItem.get(firstPosition);//设置第一层默认值
		firstMenuListViewAdapter.setOnItemClickListener(new MenuItemFirstAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				localOwnerProvince=menuItem.get(position);//第一层点击值

				// The old list is emptied and replaced, and the new one is handed to the adapter
				// with position 0 below, so the second column goes back to its first row.
				secondItem.clear();
				secondItem = getSecondItem(menuItem.get(position).getId());//根据第一层id，获取到第二层数据
				// Resetting the city here keeps a later third-column click from pairing the new
				// province with a city of the old one; a province with no cities throws here.
				localOwnerCity=secondItem.get(0);//第二层随之换成新省份的第一个城市
				if (null != secondItem) {
					Log.i("wer", secondItem.size() + "");
				}
				secondMenuListViewAdapter.setSelectedPositionNoNotify(0,secondItem);
				secondMenuListViewAdapter.notifyDataSetChanged();

				// The third column is refilled from the new province's first city, which matches
				// the localOwnerCity set above.
				thirdItem.clear();
				thirdItem = getThirdItem(secondItem.get(0).getId());//根据第二层id，获取到第三层数据
				thirdMenuListViewAdapter.setSelectedPositionNoNotify(0,thirdItem);
				thirdMenuListViewAdapter.notifyDataSetChanged();
			}
		});

		// The first-column listener above uses secondMenuListViewAdapter only when a row is
		// clicked, and by then the adapter has been assigned below.
		secondItem = getSecondItem(menuItem.get(firstPosition).getId());//根据第一层id，获取到第二层数据
		thirdItem = getThirdItem(secondItem.get(secondPosition).getId());//根据第二层id，获取到第三层数据

		secondMenuListViewAdapter = new MenuItemSecondAdapter(context,
				secondItem, R.drawable.choose_item_selected,R.drawable.choose_eara_item_selector);
		secondMenuListViewAdapter.setTextSize(16);
		secondMenuListViewAdapter.setSelectedPositionNoNotify(secondPosition,secondItem);
		secondMenuListView.setAdapter(secondMenuListViewAdapter);
		localOwnerCity=secondItem.get(secondPosition);
		secondMenuListViewAdapter.setOnItemClickListener(new MenuItemSecondAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				localOwnerCity=secondItem.get(position);//第二层点击值

				// Only the third column is reset here; the chosen province stays unchanged.
				thirdItem.clear();
				thirdItem = getThirdItem(secondItem.get(position).getId());
				thirdMenuListViewAdapter.setSelectedPositionNoNotify(0,thirdItem);
				thirdMenuListViewAdapter.notifyDataSetChanged();
			}
		});

		thirdItem = getThirdItem(secondItem.get(secondPosition).getId());
		// 将adapter 添加到listview
		thirdMenuListViewAdapter = new MenuItemThirdAdapter(context,
				thirdItem, R.drawable.choose_item_right,R.drawable.choose_plate_item_selector);
		thirdMenuListViewAdapter.setTextSize(14);
		thirdMenuListViewAdapter.setSelectedPositionNoNotify(thirdPosition,thirdItem);
		thirdMenuListView.setAdapter(thirdMenuListViewAdapter);
		thirdMenuListViewAdapter
				.setOnItemClickListener(new MenuItemThirdAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						// Position 0 is the synthetic 不限 entry, whose id and cid are copied from
						// the city's first real entry.
						LocalOwnerCityProperBean.LocalOwnerCityProper localOwnerCityProper=thirdItem.get(position);//第三层点击值
						// With no listener registered, the choice is only logged.
						if (null != mOnSelectListener) {
							mOnSelectListener.getValue(localOwnerProvince,localOwnerCity,localOwnerCityProper);
						}
						Log.e(TAG, localOwnerCityProper.toString());


					}
				});

		setDefaultSelect();
	}

	/**
	 * 获取第二层数据
	 * @param pcode  第一层数据id
	 * @return
     */
	public List<LocalOwnerCityBean.LocalOwnerCity> getSecondItem(String pcode) {
		// A linear scan that keeps the source order; a province id with no match gives an empty
		// list, not null.
		List<LocalOwnerCityBean.LocalOwnerCity> list=new ArrayList<LocalOwnerCityBean.LocalOwnerCity>();
		for (int i=0;i<listCity.size();i++){
			if (listCity.get(i).getSid().equals(pcode)){
				list.add(listCity.get(i));
			}
		}
		return list;
	}

	/**
	 * 获取第三层数据，首项为“不限”
	 * @param pcode  第二层数据id
	 * @return
	 */
	public List<LocalOwnerCityProperBean.LocalOwnerCityProper> getThirdItem(String pcode) {
		// Matches on cid, the parent city's id, in source order.
		List<LocalOwnerCityProperBean.LocalOwnerCityProper> list=new ArrayList<LocalOwnerCityProperBean.LocalOwnerCityProper>();
		for (int i=0;i<listCityProper.size();i++){
			if (listCityProper.get(i).getCid().equals(pcode)){
				list.add(listCityProper.get(i));
			}
		}

		// Example: entries A and B with cid C1 give [不限 (id of A, cid C1), A, B]; with no match,
		// list.get(0) throws IndexOutOfBoundsException.
		LocalOwnerCityProperBean.LocalOwnerCityProper localOwnerCityProper = new LocalOwnerCityProperBean.LocalOwnerCityProper();
		localOwnerCityProper.setId(list.get(0).getId());
		localOwnerCityProper.setCid(list.get(0).getCid());
		localOwnerCityProper.setName("不限");
		list.add(0,localOwnerCityProper);
		return list;
	}

	public void setDefaultSelect() {
		firstMenuListView.setSelection(firstPosition);
		secondMenuListView.setSelection(secondPosition);
		thirdMenuListView.setSelection(thirdPosition);
	}

	/**
	 * 选择级联数据
	 * @param onSelectListener
     */
	public void setCascadingMenuViewOnSelectListener(
			CascadingMenuViewOnSelectListener onSelectListener) {
		// Read only when a third-column row is clicked, so it may be set after construction, as
		// the popup window does.
		mOnSelectListener = onSelectListener;
	}

}
