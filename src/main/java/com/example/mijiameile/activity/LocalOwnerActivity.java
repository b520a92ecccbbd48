/*
 * Shows local homeowner entries in two lists: the current user's own entries above, and a paged,
 * filterable list below. Both come from HTTP POST requests whose JSON responses fastjson parses
 * into bean classes. onCreate loads the user's list, the first page, and the province, city and
 * district lists that feed the cascading area menu. Four filter buttons open popups, and each
 * choice is stored in the province, city, cityProper, residential, progress or announcement field,
 * resets pageNo to 1, clears the shared list and reloads. Pulling up increments pageNo and appends
 * the next page of 10, sending the stored filters again.
 */
package com.example.mijiameile.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.LocalOwnerAdapter;
import com.example.mijiameile.adapter.LocalOwnerAnnouncementAdapter;
import com.example.mijiameile.adapter.LocalOwnerMyAdapter;
import com.example.mijiameile.adapter.LocalOwnerProgressAdapter;
import com.example.mijiameile.adapter.LocalOwnerResidentialAdapter;
import com.example.mijiameile.bean.GetDecorationProgressBean;
import com.example.mijiameile.bean.LocalOwnerBean;
import com.example.mijiameile.bean.LocalOwnerCityBean;
import com.example.mijiameile.bean.LocalOwnerCityProperBean;
import com.example.mijiameile.bean.LocalOwnerMyBean;
import com.example.mijiameile.bean.LocalOwnerProvinceBean;
import com.example.mijiameile.bean.LocalOwnerResidentialBean;
import com.example.mijiameile.bean.OwnerAnnouncementBean;
import com.example.mijiameile.popwindow.CascadingMenuPopWindow;
import com.example.mijiameile.popwindow.CascadingMenuViewOnSelectListener;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 本地业主activity.
 */
public class LocalOwnerActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton local_owner_ib_back;
	/**
	 * The area, residential, progress and notice buttons open the four filter menus; onClick
	 * handles all of them.
	 */
	private RadioButton local_owner_area, local_owner_residential,
			local_owner_progress, local_owner_notice;

	
	private ScrollView mScrollView;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ListView local_owner_mylist, local_owner_locallist;
	/**
	 * Filled by loadProvince, loadCity and loadCityProper and passed by reference to the cascading
	 * menu the first time it is built; showPopMenu does not open while any of the three is empty.
	 */
	protected List<LocalOwnerProvinceBean.LocalOwnerProvince> provinceList;
	protected List<LocalOwnerCityBean.LocalOwnerCity> listCity;
	protected List<LocalOwnerCityProperBean.LocalOwnerCityProper> listCityProper;
	private LocalOwnerResidentialAdapter localOwnerResidentialAdapter;
	private List<LocalOwnerResidentialBean.LocalOwnerResidential> listResidential;
	private LocalOwnerProgressAdapter localOwnerProgressAdapter;
	private List<GetDecorationProgressBean.GetProgress> listProgress;
	private LocalOwnerAnnouncementAdapter localOwnerAnnouncementAdapter;
	private List<OwnerAnnouncementBean.OwnerAnnouncement> listAnnouncement;
	private LocalOwnerMyAdapter localOwnerMyAdapter;
	private List<LocalOwnerMyBean.LocalOwnerMy> myList;
	private LocalOwnerAdapter localOwnerAdapter;
	/**
	 * Holds every page loaded so far for the lower list view. Each filter change and each onResume
	 * reload clears it, and each non-empty page is appended, so the adapter built in loadOwnerData
	 * covers pages 1 to pageNo.
	 */
	private List<LocalOwnerBean.LocalOwner> list;
	private LocalOwnerMyBean localOwnerMyBean;;
	private LocalOwnerBean localOwnerBean;

	/**
	 * 1-based page number sent as cp. It is reset to 1 on a filter change or an onResume reload
	 * and incremented on pull-up.
	 */
	private int pageNo = 1;
	private CascadingMenuPopWindow cascadingMenuPopWindow;
	private PopupWindow chooseResidential, chooseProgress, chooseAnnouncement;

	/**
	 * Current filter values, passed to every loadOwnerData call so that paging and each filter
	 * keep the other filters. They are null until the user picks something, so the first load in
	 * onCreate passes nulls.
	 */
	private String province;
	private String city;
	private String cityProper;
	private String residential;
	private String progress;
	private String announcement;
	/**
	 * When isFirst is true, onResume drops the loaded entries and reloads page 1 with the current
	 * filters.
	 */
	public static boolean isFirst = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The lists are created before init and the loads, so that the response callbacks and
		// adapters get non-null lists. Each of the three area loads fills its own list in its own
		// callback, and the area button stays inert until all three hold data.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_owner);
		myList = new ArrayList<>();
		list = new ArrayList<>();
		provinceList = new ArrayList<>();
		listCity = new ArrayList<>();
		listCityProper = new ArrayList<>();
		listResidential = new ArrayList<>();
		listProgress = new ArrayList<>();
		listAnnouncement = new ArrayList<>();
		init();
		loadOwnerMyData();
		loadOwnerData(province, city, cityProper, residential, progress,
				announcement);
		loadProvince();
		loadCity();
		loadCityProper();
	}

	private void init() {
		local_owner_ib_back = (ImageButton) findViewById(R.id.local_owner_ib_back);
		local_owner_ib_back.setOnClickListener(this);
		local_owner_area = (RadioButton) findViewById(R.id.local_owner_area);
		local_owner_area.setOnClickListener(this);
		local_owner_residential = (RadioButton) findViewById(R.id.local_owner_residential);
		local_owner_residential.setOnClickListener(this);
		local_owner_progress = (RadioButton) findViewById(R.id.local_owner_progress);
		local_owner_progress.setOnClickListener(this);
		local_owner_notice = (RadioButton) findViewById(R.id.local_owner_notice);
		local_owner_notice.setOnClickListener(this);
		local_owner_mylist = (ListView) findViewById(R.id.local_owner_mylist);
		local_owner_locallist = (ListView) findViewById(R.id.local_owner_locallist);
		// PullToRefresh assigns mPullRefreshScrollView. It has to run before any loadOwnerData
		// response arrives, because an empty page calls setMode on that view.
		PullToRefresh();
	}

	@Override
	public void onClick(View v) {
		// The residential, progress and notice buttons toggle. A click first closes an open area
		// menu, otherwise it closes the button's own popup if that is showing, otherwise it builds
		// a fresh popup, which refetches its options, and shows it 20 px below the button.
		switch (v.getId()) {
		case R.id.local_owner_ib_back:
			finish();
			break;
		case R.id.local_owner_area:

			showPopMenu(local_owner_area, provinceList, listCity,
					listCityProper);
			break;
		case R.id.local_owner_residential:
			// An open area menu takes precedence: this click only dismisses it and does not open
			// the residential popup.
			if (cascadingMenuPopWindow != null
					&& cascadingMenuPopWindow.isShowing()) {
				cascadingMenuPopWindow.dismiss();
			} else if (chooseResidential != null
					&& chooseResidential.isShowing()) {
				chooseResidential.dismiss();
			} else {
				// residentialPopwindow assigns chooseResidential, so the next line has a window to
				// show. Its list is filled later, when the request returns.
				residentialPopwindow();
				chooseResidential.showAsDropDown(v, 0, 20);
			}
			break;
		case R.id.local_owner_progress:
			if (cascadingMenuPopWindow != null
					&& cascadingMenuPopWindow.isShowing()) {
				cascadingMenuPopWindow.dismiss();
			} else if (chooseProgress != null && chooseProgress.isShowing()) {
				chooseProgress.dismiss();
			} else {
				progressPopwindow();
				chooseProgress.showAsDropDown(v, 0, 20);
			}
			break;
		case R.id.local_owner_notice:
			if (cascadingMenuPopWindow != null
					&& cascadingMenuPopWindow.isShowing()) {
				cascadingMenuPopWindow.dismiss();
			} else if (chooseAnnouncement != null
					&& chooseAnnouncement.isShowing()) {
				chooseAnnouncement.dismiss();
			} else {
				announcementPopwindow();
				chooseAnnouncement.showAsDropDown(v, 0, 20);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 自定义三级联动菜单
	 */
	private void showPopMenu(View view,
			List<LocalOwnerProvinceBean.LocalOwnerProvince> provinceList,
			List<LocalOwnerCityBean.LocalOwnerCity> listCity,
			List<LocalOwnerCityProperBean.LocalOwnerCityProper> listCityProper) {
		// 省市区还没加载到（如无网络）时不弹出，否则菜单取第0项时崩溃
		if (provinceList.isEmpty() || listCity.isEmpty() || listCityProper.isEmpty()) {
			return;
		}
		// The menu is built once, with the current list references and a selection listener, and
		// then reused. Later clicks toggle it between dismissed and shown at offset 5,5 below the
		// area button.
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(
					getApplicationContext(), provinceList, listCity,
					listCityProper);
			cascadingMenuPopWindow
					.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
			cascadingMenuPopWindow.showAsDropDown(view, 5, 5);
		} else if (cascadingMenuPopWindow != null
				&& cascadingMenuPopWindow.isShowing()) {
			cascadingMenuPopWindow.dismiss();
		} else {
			cascadingMenuPopWindow.showAsDropDown(view, 5, 5);
		}
	}

	public class NMCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {

		/**
		 * Receives the chosen province, city and district. It restarts paging from an empty list
		 * and reloads with the new area plus the current residential, progress and announcement
		 * filters.
		 */
		@Override
		public void getValue(LocalOwnerProvinceBean.LocalOwnerProvince localOwnerProvince,
				LocalOwnerCityBean.LocalOwnerCity localOwnerCity,
				LocalOwnerCityProperBean.LocalOwnerCityProper localOwnerCityProper) {
			list.clear();
			pageNo = 1;
			// The choice is kept in the filter fields, so paging and the other filters send it too.
			province = localOwnerProvince.getName();
			city = localOwnerCity.getName();
			// A district named "不限" is stored and sent as an empty string instead of its label, so
			// the request carries only the province and city.
			if (localOwnerCityProper.getName().equals("不限")) {
				cityProper = "";
				loadOwnerData(localOwnerProvince.getName(), localOwnerCity.getName(), "",
						residential, progress, announcement);
			} else {
				cityProper = localOwnerCityProper.getName();
				loadOwnerData(localOwnerProvince.getName(), localOwnerCity.getName(),
						localOwnerCityProper.getName(), residential, progress, announcement);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing list and resetting pageNo before the reload keeps page 1 from being appended
		// after pages that were already shown.
		if (isFirst) {
			list.clear();
			pageNo = 1;
			loadOwnerData(province, city, cityProper, residential, progress,
					announcement);
		}
	}

	private void loadOwnerMyData() {
		// Posts the saved user id as ui, or an empty string if no id is saved, and shows the
		// response list in the upper list view. Without a network connection nothing is requested.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("ui",
					PreferenceUtils.getPrefString(context, "id", ""));
			HttpUtil.post(
					"http://203.0.113.10:8080/mjml-api/jiabao/getMyYeZhu", params,
					new jsonHttpResponseHandler() {
						public void onSuccess(org.json.JSONObject response) {
							super.onSuccess(response);
							localOwnerMyBean = JSON.parseObject(
									response.toString(),
									LocalOwnerMyBean.class);
							myList.clear();
							myList = localOwnerMyBean.getList();
							// A new adapter is built on every response over the parsed list, and
							// myList points to that same list.
							localOwnerMyAdapter = new LocalOwnerMyAdapter(context,
									localOwnerMyBean.getList());
							local_owner_mylist.setAdapter(localOwnerMyAdapter);
							localOwnerMyAdapter.notifyDataSetChanged();
						};
					});
		}
	}

	private void loadOwnerData(String sf, String cs, String cq, String an,
			String jind, String gg) {
		// Posts one page: cp is pageNo, ls is the page size of 10, and sf, cs, cq, an, jind and gg
		// carry the province, city, district, residential, progress and announcement arguments.
		// Responses whose code is not "200" are ignored, and nothing is sent without a network
		// connection.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			// Example: after two pull-ups from a fresh filter, pageNo is 3, so cp is "3" with ls
			// "10", which asks for the third page of 10 entries.
			params.put("cp", String.valueOf(pageNo));
			params.put("sf", sf);
			params.put("cs", cs);
			params.put("cq", cq);
			params.put("an", an);
			params.put("jind", jind);
			params.put("gg", gg);
			params.put("ls", "10");
			HttpUtil.post(
					"http://203.0.113.10:8080/mjml-api/jiabao/getBenDiYeZhu", params,
					new jsonHttpResponseHandler() {
						public void onSuccess(org.json.JSONObject response) {
							super.onSuccess(response);
							localOwnerBean = JSON.parseObject(
									response.toString(),
									LocalOwnerBean.class);
							if (localOwnerBean.getCode().equals("200")) {
								List<LocalOwnerBean.LocalOwner> smallList = localOwnerBean.getList();
								// A non-empty page is appended to list, and a new adapter over the
								// whole list is attached, so the list view shows every page loaded
								// since the last reset.
								if (smallList.size() > 0) {
									list.addAll(smallList);
									localOwnerAdapter = new LocalOwnerAdapter(
											context, list);
									local_owner_locallist
											.setAdapter(localOwnerAdapter);
									localOwnerAdapter.notifyDataSetChanged();
								} else {
									// no adapter yet when the very first page is empty
									if (localOwnerAdapter != null) {
										localOwnerAdapter.notifyDataSetChanged();
									}
									mPullRefreshScrollView
											.setMode(PullToRefreshBase.Mode.BOTH);
									Util.showSuperCardToast(context, "已加载全部");
								}
							}
						};
					});
		}
	}

	private void loadProvince() {
		if (Util.isNetWorkConnected(context)) {
			// The progress dialog is shown only for the province request, before it is posted.
			showProgressDialog(this, "正在加载中。。。。");
			RequestParams params = new RequestParams();
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getShengFen",
					params, new jsonHttpResponseHandler() {
						public void onSuccess(org.json.JSONObject response) {
							super.onSuccess(response);
							LocalOwnerProvinceBean data = JSON.parseObject(
									response.toString(),
									LocalOwnerProvinceBean.class);
							// On a "200" response the previous provinces are cleared and replaced,
							// so a repeated call does not duplicate them.
							if (data.getCode().equals("200")) {
								provinceList.clear();
								provinceList.addAll(data.getList());
							}
						};
					});
		}
	}

	private void loadCity() {
		// Appends cities on a "200" response without clearing first, so it relies on being called
		// once, from onCreate.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			HttpUtil.post(
					"http://203.0.113.10:8080/mjml-api/conf/getChengShi", params,
					new JsonHttpResponseHandler() {
						public void onSuccess(org.json.JSONObject response) {
							super.onSuccess(response);
							LocalOwnerCityBean data = JSON.parseObject(
									response.toString(),
									LocalOwnerCityBean.class);
							if (data.getCode().equals("200")) {
								listCity.addAll(data.getList());
							}
						};
					});
		}
	}

	private void loadCityProper() {
		// Appends districts on a "200" response without clearing first, so, like loadCity, it
		// relies on the single call in onCreate.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			HttpUtil.post(
					"http://203.0.113.10:8080/mjml-api/conf/getChengQu", params,
					new JsonHttpResponseHandler() {
						public void onSuccess(org.json.JSONObject response) {
							super.onSuccess(response);
							LocalOwnerCityProperBean data = JSON.parseObject(
									response.toString(),
									LocalOwnerCityProperBean.class);
							if (data.getCode().equals("200")) {
								listCityProper.addAll(data.getList());
							}
						};
					});
		}
	}

	private void PullToRefresh() {
		// Looks up the pull-to-refresh view and keeps it in BOTH mode, so both gestures stay
		// available. It then scrolls the inner ScrollView to the top.
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.local_owner_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Both branches do the same thing: pulling down only resets the mode and ends the
				// refresh indicator, without requesting data.
				if (pageNo == 1) {
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					mPullRefreshScrollView.onRefreshComplete();
				} else {
					mPullRefreshScrollView
							.setMode(PullToRefreshBase.Mode.BOTH);
					mPullRefreshScrollView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// pageNo is raised before the request so that loadOwnerData sends the new page
				// number. The indicator is ended right away, not when the response arrives, and
				// the new page is appended to list.
				pageNo++;
				loadOwnerData(province, city, cityProper, residential, progress,
						announcement);
				mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				mPullRefreshScrollView.onRefreshComplete();
			}
		});
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mScrollView.smoothScrollTo(0, 0);
	}

	/** “所在小区”POP */
	public void residentialPopwindow() {
		// Builds a new focusable popup, 320 px wide, on each call, and fetches the residential
		// complexes, posted with an empty an, to fill it.
		View customView = this.getLayoutInflater().inflate(
				R.layout.item_localowner_residential, null, false);
		chooseResidential = new PopupWindow(customView, 320,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		chooseResidential.setOutsideTouchable(true);
		// The background drawable is set together with outside-touchable, because PopupWindow uses
		// a background to handle touches outside it and dismiss itself.
		chooseResidential.setBackgroundDrawable(new BitmapDrawable());
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the popup's root view dismisses the popup and nulls
				// chooseResidential, so the next button click builds a new one. Returning false
				// leaves the event unconsumed.
				if (chooseResidential != null && chooseResidential.isShowing()) {
					chooseResidential.dismiss();
					chooseResidential = null;
				}
				return false;
			}
		});
		final ListView residential_list = (ListView) customView
				.findViewById(R.id.item_localowner_residential_list);
		if (Util.isNetWorkConnected(this)) {
			RequestParams params = new RequestParams();
			params.put("an", "");
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getXiaoQu",
					params, new jsonHttpResponseHandler() {
						public void onSuccess(org.json.JSONObject response) {
							super.onSuccess(response);
							LocalOwnerResidentialBean data = JSON.parseObject(
									response.toString(),
									LocalOwnerResidentialBean.class);
							// A "不限" entry with an empty id is put at position 0, ahead of the
							// server's complexes. Choosing it clears the residential filter.
							if (data.getCode().equals("200")) {
								List<LocalOwnerResidentialBean.LocalOwnerResidential> localOwnerResls = new ArrayList<>();
								localOwnerResls.addAll(data.getList());
								LocalOwnerResidentialBean.LocalOwnerResidential localOwnerResl = new LocalOwnerResidentialBean.LocalOwnerResidential();
								localOwnerResl.setId("");
								localOwnerResl.setName("不限");
								localOwnerResls.add(0, localOwnerResl);
								localOwnerResidentialAdapter = new LocalOwnerResidentialAdapter(
										context, localOwnerResls);
								residential_list
										.setAdapter(localOwnerResidentialAdapter);
								localOwnerResidentialAdapter
										.notifyDataSetChanged();
								residential_list
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View arg1, int pos, long id) {
												// getItemAtPosition returns the adapter's item, so
												// pos 0 is the inserted "不限" entry and later
												// positions are the server's complexes in order.
												LocalOwnerResidentialBean.LocalOwnerResidential bean = (LocalOwnerResidentialBean.LocalOwnerResidential) arg0.getItemAtPosition(pos);
												if (bean.getName() != null) {
													// Every filter choice restarts from page 1 with an
													// empty list. The choice is kept in its field, and the
													// other active filters are sent as they are.
													list.clear();
													if (bean.getName().equals(
															"不限")) {
														// Choosing "不限" sets residential to an empty string,
														// so later pages and other filter changes also send
														// an empty an.
														residential = "";
														pageNo = 1;
														loadOwnerData(province,
																city,
																cityProper,
																"", progress,
																announcement);
														chooseResidential
																.dismiss();
													} else {
														// The chosen name is stored before the reload, so
														// pull-up paging and the other popups keep this
														// complex.
														residential = bean.getName();
														pageNo = 1;
														loadOwnerData(province,
																city,
																cityProper,
																bean.getName(),
																progress,
																announcement);
														chooseResidential
																.dismiss();
													}

												}
											}
										});
							}
						};
					});
		}
	}

	/** “装修进度”POP */
	public void progressPopwindow() {
		// Works like residentialPopwindow, with a popup 300 px wide and the decoration progress
		// options. The options are kept in listProgress, which is cleared before each refill.
		View customView = this.getLayoutInflater().inflate(
				R.layout.item_localowner_progress, null, false);
		chooseProgress = new PopupWindow(customView, 300,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		chooseProgress.setOutsideTouchable(true);
		chooseProgress.setBackgroundDrawable(new BitmapDrawable());
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (chooseProgress != null && chooseProgress.isShowing()) {
					chooseProgress.dismiss();
					chooseProgress = null;
				}
				return false;
			}
		});
		final ListView progress_list = (ListView) customView
				.findViewById(R.id.item_localowner_progress_list);
		if (Util.isNetWorkConnected(this)) {
			RequestParams params = new RequestParams();
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getYzJd", params,
					new jsonHttpResponseHandler() {
						public void onSuccess(org.json.JSONObject response) {
							super.onSuccess(response);
							GetDecorationProgressBean data = JSON.parseObject(
									response.toString(),
									GetDecorationProgressBean.class);
							// No entry is inserted at position 0 here, so every choice sets
							// progress to a name supplied by the server.
							if (data.getCode().equals("200")) {
								listProgress.clear();
								listProgress.addAll(data.getList());
								localOwnerProgressAdapter = new LocalOwnerProgressAdapter(
										context, listProgress);
								progress_list
										.setAdapter(localOwnerProgressAdapter);
								localOwnerProgressAdapter.notifyDataSetChanged();
								progress_list
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View arg1, int pos, long id) {
												GetDecorationProgressBean.GetProgress bean = (GetDecorationProgressBean.GetProgress) arg0.getItemAtPosition(pos);
												if (bean.getName() != null) {
													// The list is cleared and pageNo reset before the
													// reload, so results for the new progress value
													// replace the old ones instead of being appended.
													list.clear();
													progress = bean.getName();
													pageNo = 1;
													loadOwnerData(province,
															city, cityProper,
															residential,
															bean.getName(),
															announcement);
													chooseProgress.dismiss();
												}
											}
										});
							}
						};
					});
		}
	}

	/** “公告分类”POP */
	public void announcementPopwindow() {
		// Works like progressPopwindow, with a popup 200 px wide listing announcement categories.
		// They are kept in listAnnouncement, which is cleared before each refill.
		View customView = this.getLayoutInflater().inflate(
				R.layout.item_localowner_announcement, null, false);
		chooseAnnouncement = new PopupWindow(customView, 200,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		chooseAnnouncement.setOutsideTouchable(true);
		chooseAnnouncement.setBackgroundDrawable(new BitmapDrawable());
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (chooseAnnouncement != null
						&& chooseAnnouncement.isShowing()) {
					chooseAnnouncement.dismiss();
					chooseAnnouncement = null;
				}
				return false;
			}
		});
		final ListView announcement_list = (ListView) customView
				.findViewById(R.id.item_localowner_announcement_list);
		if (Util.isNetWorkConnected(this)) {
			RequestParams params = new RequestParams();
			HttpUtil.post(
					"http://203.0.113.10:8080/mjml-api/jiabao/getYeZhuGongGao", params,
					new jsonHttpResponseHandler() {
						public void onSuccess(org.json.JSONObject response) {
							super.onSuccess(response);
							OwnerAnnouncementBean data = JSON.parseObject(
									response.toString(),
									OwnerAnnouncementBean.class);
							// As with progress, the server's list is shown unchanged, with no
							// inserted first entry.
							if (data.getCode().equals("200")) {
								listAnnouncement.clear();
								listAnnouncement.addAll(data.getList());
								localOwnerAnnouncementAdapter = new LocalOwnerAnnouncementAdapter(
										context, listAnnouncement);
								announcement_list
										.setAdapter(localOwnerAnnouncementAdapter);
								localOwnerAnnouncementAdapter
										.notifyDataSetChanged();
								announcement_list
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													View arg1, int pos, long id) {
												OwnerAnnouncementBean.OwnerAnnouncement bean = (OwnerAnnouncementBean.OwnerAnnouncement) arg0.getItemAtPosition(pos);
												if (bean.getName() != null) {
													// The chosen category becomes announcement and is
													// sent as gg. Paging restarts at page 1 with the
													// other stored filters unchanged.
													list.clear();
													announcement = bean.getName();
													pageNo = 1;
													loadOwnerData(province,
															city, cityProper,
															residential,
															progress,
															bean.getName());
													// Dismissing after the reload request has been
													// posted closes the popup at once; the list updates
													// when the response arrives.
													chooseAnnouncement.dismiss();
												}
											}
										});
							}
						};
					});
		}
	}
}
