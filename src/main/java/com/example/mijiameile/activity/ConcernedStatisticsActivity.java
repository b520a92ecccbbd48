/*
 * Shows a paged list of follow statistics (被关注统计) inside a pull-to-refresh scroll view. onCreate
 * wires up the views and fetches page 1 with the saved user id. Each pull-up raises cp by one and
 * fetches the next page. Every non-empty page is appended to list and shown through a new adapter
 * over all rows so far. When the static isFirst flag is true, onResume clears the list and starts
 * again from page 1.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.ConcernedStatisticsAdapter;
import com.example.mijiameile.bean.ConcernedStatisticsBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明  被关注统计
 */
public class ConcernedStatisticsActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton concerned_statistics_btn_back;//返回按钮
	
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	private ListView concerned_statistics_list;//被关注统计listview
	/**
	 * Page number sent as "cp". It is 1 at start, set back to 1 in onResume, and goes up by one on
	 * each pull-up.
	 */
	private int cp = 1;
	/**
	 * Holds every page loaded so far; it is cleared only in onResume when isFirst is set.
	 */
	private List<ConcernedStatisticsBean.ConcernedStatistics> list = new ArrayList<ConcernedStatisticsBean.ConcernedStatistics>();
	private ConcernedStatisticsBean concernedStatisticsBean;
	private ConcernedStatisticsAdapter concernedStatisticsAdapter;
	/**
	 * Static, so its value is shared by every instance of this screen and stays set after the
	 * screen closes.
	 */
	public static boolean isFirst = false;//为true时在onResume中从第一页重新加载列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_concerned_statistics);
		init();
		loadData();
		
	}
	
	private void init() {
		//返回按钮
		concerned_statistics_btn_back = (ImageButton)findViewById(R.id.concerned_statistics_btn_back);
		concerned_statistics_btn_back.setOnClickListener(this);
		
		concerned_statistics_list = (ListView)findViewById(R.id.concerned_statistics_list);
		
		PullToRefresh();//上拉加载；下拉刷新
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.concerned_statistics_btn_back:
			finish();//返回
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			// Clearing before reloading from page 1 keeps rows that are already shown from
			// appearing twice.
			list.clear();
			cp = 1;
			loadData();
		}
	}

	/**
	 * 说明  加载被关注统计列表
	 */
	public void loadData(){
		if(Util.isNetWorkConnected(context)){			
			RequestParams requestParams = new RequestParams();
		    requestParams.put("ui",PreferenceUtils.getPrefString(context, "id",""));
		    requestParams.put("cp", String.valueOf(cp));
		    // "ls" is sent as an empty string on every request.
		    requestParams.put("ls", "");
		    HttpUtil.post("http://203.0.113.10:8080/mjml-api/tongji/getGuanZhuList", requestParams, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					concernedStatisticsBean = JSON.parseObject(arg0.toString(), ConcernedStatisticsBean.class);
					// Only a reply with code "200" changes the list; other codes leave the rows on
					// screen untouched.
					if (concernedStatisticsBean.getCode().equals("200")) {
						List<ConcernedStatisticsBean.ConcernedStatistics> smallList = new ArrayList<ConcernedStatisticsBean.ConcernedStatistics>();
						smallList = concernedStatisticsBean.getList();//小集合
						//判断数据是否加载完毕
						if (smallList.size() > 0) {
							list.addAll(smallList);
							// A new adapter over the full list replaces the old one. For example,
							// after pages of 10 and 3 rows the ListView shows 13.
							concernedStatisticsAdapter = new ConcernedStatisticsAdapter(context, list);
							concerned_statistics_list.setAdapter(concernedStatisticsAdapter);
							
						}else {//数据已全部加载完毕
							mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
							Util.showSuperCardToast(context, "已加载全部");
						}
					}
				}
			});
			
		}
		
	}
	
	/**
	 * 说明  上拉加载；下拉刷新
	 */
	private void PullToRefresh(){
		//获取PullToRefreshScrollView实例
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.concerned_statistics_scrollview);
		//设置Mode.BOTH，用来同时支持上拉下拉
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新&上拉加载监听
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {//下拉刷新		实现下拉刷新之后的业务逻辑
				// Both branches do the same thing: a pull-down only restores the mode and ends the
				// animation, without reloading or touching cp.
				if (cp == 1) {
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					mPullRefreshScrollView.onRefreshComplete();
				} else {
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					mPullRefreshScrollView.onRefreshComplete();
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {//上拉加载		实现上拉加载之后的业务逻辑
				// The request runs asynchronously, so the refresh indicator below is closed right
				// after it is sent, before the new page is added.
				cp++;
				loadData();
				mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				mPullRefreshScrollView.onRefreshComplete();
			}
		});
		// 获取scrollview实例
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// 执行一次滚屏，让ScrollView滚到头部
		mScrollView.smoothScrollTo(0, 0);
		
	}
	

}
