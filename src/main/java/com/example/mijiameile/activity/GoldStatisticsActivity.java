/*
 * Shows the logged-in user's gold statistics as a paged list fetched from the server one page at a
 * time and appended to a list view. onCreate finds the views and sets up pull-to-refresh, then
 * requests page 1. Each pull-up raises the page counter cp and requests the next page, adding its
 * rows to the accumulated list. When the static flag isFirst is true, each onResume clears the
 * list and reloads from page 1.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.GoldStatisticsAdapter;
import com.example.mijiameile.bean.GoldStatisticsBean;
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

public class GoldStatisticsActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton gold_statistics_btn_back;//返回
	private ListView gold_statistics_list;//列表
	
	private GoldStatisticsAdapter goldStatisticsAdapter;//适配器
	private GoldStatisticsBean goldStatisticsBean;//bean
	
	private ScrollView mScrollView;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Holds the rows of all pages received, and the adapter is rebuilt over it after each
	 * non-empty page.
	 */
	private List<GoldStatisticsBean.GoldStatistics> list = new ArrayList<GoldStatisticsBean.GoldStatistics>();
	private int cp = 1;
	
	/**
	 * Public and static, so it is shared by every instance; here it is only read, in onResume.
	 */
	public static boolean isFirst = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_statistics);
		
		init();
		
		loadData();
	}

	private void init() {
		gold_statistics_btn_back = (ImageButton) findViewById(R.id.gold_statistics_btn_back);
		gold_statistics_btn_back.setOnClickListener(this);
		gold_statistics_list = (ListView) findViewById(R.id.gold_statistics_list);
		
		PullToRefresh();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gold_statistics_btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isFirst)
		{
			// The list is cleared and cp reset before loading, so the reload starts from page 1
			// instead of appending to the old rows.
			list.clear();
			cp = 1;
			loadData();
		}
	}
	
	private void loadData()
	{
		// Without a network nothing is sent and cp keeps whatever value it was given.
		if(Util.isNetWorkConnected(context))
		{
			RequestParams params = new RequestParams();
			// Sends the stored user id, or an empty string if none is saved, with the page number;
			// "ls" is always empty.
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			params.put("cp", String.valueOf(cp));
			params.put("ls", "");
			
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/tongji/getJinBiList", params, new jsonHttpResponseHandler(){

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					goldStatisticsBean = JSON.parseObject(response.toString(), GoldStatisticsBean.class);
					// A reply code other than "200" is ignored silently, leaving list and view as
					// they were.
					if(goldStatisticsBean.getCode().equals("200"))
					{
						List<GoldStatisticsBean.GoldStatistics> smallList = new ArrayList<GoldStatisticsBean.GoldStatistics>();
						smallList = goldStatisticsBean.getList();
						// For example, after two pages of 10 rows the list holds 20; an empty next
						// page adds nothing and only shows the "loaded all" toast.
						if(smallList.size() > 0)
						{
							list.addAll(smallList);
							goldStatisticsAdapter = new GoldStatisticsAdapter(context, list);
							gold_statistics_list.setAdapter(goldStatisticsAdapter);
						}else
						{
							mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
							Util.showSuperCardToast(context, "已加载全部");
						}
					}
				}
				
			});
		}
	}
	
	/**上拉下拉视图监听**/
	private void PullToRefresh() {
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.gold_statistics_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Either way, pull-down only closes the indicator with both directions kept; it
				// does not reset cp or reload.
				if (cp == 1) {
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					mPullRefreshScrollView.onRefreshComplete();
				} else {
					mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					mPullRefreshScrollView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// cp rises before loadData so that the request carries the next page number.
				cp++;
				loadData();
				mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				// Called right after the request is issued rather than in the response handler, so
				// the indicator closes before the reply is handled.
				mPullRefreshScrollView.onRefreshComplete();
			}
		});
		// 滚动到最顶部
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// Scrolls the inner ScrollView back to the top once setup finishes.
		mScrollView.smoothScrollTo(0, 0);
	}
}
