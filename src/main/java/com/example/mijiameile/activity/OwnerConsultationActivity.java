/*
 * Shows the signed-in user's consultations as a list, loaded ten at a time through a
 * pull-to-refresh scroll view. Pages accumulate in one list, and each non-empty page rebuilds the
 * adapter over everything loaded so far. The static isFirst flag lets another screen request a
 * full reload: onResume then clears the list and starts again from page 1.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.OwnerConsultationAdapter;
import com.example.mijiameile.bean.OwnerConsultationBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.AlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OwnerConsultationActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton owner_consultation_btn_back;
	private ListView owner_consultation_list;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	/**
	 * Page number sent as "cp"; it starts at 1 and goes up by one on each pull-up.
	 */
	private int cp = 1;
	private OwnerConsultationBean ownerConsultationBean;
	private OwnerConsultationAdapter ownerConsultationAdapter;
	
	//为true时返回本页面会重新加载列表
	public static boolean isFirst=false;

	/**
	 * Holds every page fetched since the last reset; a new page is appended, never replacing what
	 * is there.
	 */
	private List<OwnerConsultationBean.OwnerConsultation> list = new ArrayList<OwnerConsultationBean.OwnerConsultation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_consultation);
		init();
		// Cleared here so that a flag left over from earlier does not make onResume load a second
		// time right after this first load.
		isFirst=false;
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A reload resets both the accumulated list and the page counter; without the clear, page
		// 1 would be appended after the old entries.
		if(isFirst){
			isFirst=false;
			list.clear();
			cp = 1;
			loadData();
		}

	}

	private void init() {
		owner_consultation_btn_back = (ImageButton) findViewById(R.id.owner_consultation_btn_back);
		owner_consultation_btn_back.setOnClickListener(this);
		owner_consultation_list = (ListView) findViewById(R.id.owner_consultation_list);
		PullToRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.owner_consultation_btn_back:
			finish();
			break;

		default:
			break;
		}

	}

	public void loadData() {
		if (Util.isNetWorkConnected(this)) {
			String url = "http://203.0.113.10:8080/mjml-api/zixun/getZiXunList";
			RequestParams params = new RequestParams();
			// The user id comes from the "id" preference and falls back to an empty string.
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			params.put("cp", String.valueOf(cp));
			params.put("ls", "10");
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					ownerConsultationBean = JSON.parseObject(
							response.toString(), OwnerConsultationBean.class);
					List<OwnerConsultationBean.OwnerConsultation> smallList = new ArrayList<OwnerConsultationBean.OwnerConsultation>();
					smallList = ownerConsultationBean.getList();
					// The adapter is recreated over the full list, so the view always shows all
					// pages loaded so far.
					if (smallList.size() > 0) {
						list.addAll(smallList);
						ownerConsultationAdapter = new OwnerConsultationAdapter(
								context, list);
						owner_consultation_list
								.setAdapter(ownerConsultationAdapter);
						ownerConsultationAdapter.notifyDataSetChanged();
					} else {
						// The "no consultations" dialog appears only when the first page is empty;
						// an empty later page only gives the "loaded all" toast.
						if (cp == 1) {
							new AlertDialog(OwnerConsultationActivity.this)
									.builder().setMsg("暂无咨询")
									.setNegativeButton("确定", new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											
										}
									}).show();
						}
						mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
						Util.ToastMessage(context, "加载完毕");
					}
				}
			});

		}
	}

	private void PullToRefresh() {
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.owner_consultation_refresh_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {

						// Both branches do the same thing: pulling down only ends the refresh
						// indicator and does not fetch anything.
						if (cp == 1) {
							mPullRefreshScrollView
									.setMode(PullToRefreshBase.Mode.BOTH);
							mPullRefreshScrollView
									.onRefreshComplete();
						} else {
							mPullRefreshScrollView
									.setMode(PullToRefreshBase.Mode.BOTH);
							mPullRefreshScrollView
									.onRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// The indicator is ended right after the request is sent, not when the
						// response arrives.
						cp = cp + 1;
						loadData();
						mPullRefreshScrollView
								.setMode(PullToRefreshBase.Mode.BOTH);
						mPullRefreshScrollView.onRefreshComplete();
					}
				});
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mScrollView.smoothScrollTo(0, 0);
	}
}
