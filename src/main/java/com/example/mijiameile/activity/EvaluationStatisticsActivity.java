/*
 * Shows the logged-in user's evaluation statistics as a paged list that is fetched from the server
 * one page at a time and appended to a list view. onCreate finds the views and sets up
 * pull-to-refresh, then requests page 1. Each pull-up raises the shared page counter cp and
 * requests the next page, whose rows are added to the accumulated list. A page with no rows leaves
 * the list as it is and shows a toast saying everything has loaded.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.EvaluationStatisticsAdapter;
import com.example.mijiameile.bean.EvaluationStatisticsBean;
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

public class EvaluationStatisticsActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton evaluation_statistics_btn_back;//返回
	private ListView evaluation_statistics_list;//列表
	
	private EvaluationStatisticsAdapter evaluationStatisticsAdapter;//适配器
	private EvaluationStatisticsBean evaluationStatisticsBean;//bean
	
	private ScrollView mScrollView;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * 1-based page number sent as "cp"; it only grows in this class, so each pull-up asks for the
	 * page after the last one requested, even after an empty reply.
	 */
	private int cp = 1;
	/**
	 * Holds the rows of every page received so far, so the list view shows all loaded pages
	 * together.
	 */
	private List<EvaluationStatisticsBean.EvaluationStatistics> list = new ArrayList<EvaluationStatisticsBean.EvaluationStatistics>();
	
	public static boolean isFirst = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_statistics);
		
		init();
		// init must run first, because the response handler writes to the list view and the
		// pull-to-refresh view that init looks up.
		loadData();
	}

	private void init() {
		evaluation_statistics_btn_back = (ImageButton) findViewById(R.id.evaluation_statistics_btn_back);
		evaluation_statistics_btn_back.setOnClickListener(this);
		evaluation_statistics_list = (ListView) findViewById(R.id.evaluation_statistics_list);
		
		PullToRefresh();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.evaluation_statistics_btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	public void loadData()
	{
		// With no network nothing is sent, but cp is not rolled back, so pulling up while offline
		// still skips a page number.
		if(Util.isNetWorkConnected(context))
		{
			RequestParams params = new RequestParams();
			// The user id stored in preferences under "id" is sent, with an empty string when none
			// is stored; "ls" is always sent empty.
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			params.put("cp", String.valueOf(cp));
			params.put("ls", "");
			
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/tongji/getPingJiaList", params, new jsonHttpResponseHandler(){

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					evaluationStatisticsBean = JSON.parseObject(response.toString(), EvaluationStatisticsBean.class);
					// Only code "200" is handled; any other code leaves the list and the view
					// unchanged and shows no message.
					if(evaluationStatisticsBean.getCode().equals("200"))
					{
						List<EvaluationStatisticsBean.EvaluationStatistics> smallList = new ArrayList<EvaluationStatisticsBean.EvaluationStatistics>();
						smallList = evaluationStatisticsBean.getList();
						// For example, pages 1 and 2 with 10 rows each give 20 rows in list; an
						// empty page 3 adds nothing and shows the toast instead.
						if(smallList.size() > 0)
						{
							list.addAll(smallList);
							// A new adapter over the whole accumulated list is built for every
							// page, replacing the previous one.
							evaluationStatisticsAdapter = new EvaluationStatisticsAdapter(context, list);
							evaluation_statistics_list.setAdapter(evaluationStatisticsAdapter);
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
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.evaluation_statistics_scrollview);
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down only keeps both pull directions enabled and closes the indicator; it
				// neither resets cp nor reloads.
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
				// cp is raised before the call so that loadData sends the next page number.
				cp++;
				loadData();
				mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				// This runs right after the request is issued, not in the response handler, so the
				// indicator closes before the new rows arrive.
				mPullRefreshScrollView.onRefreshComplete();
			}
		});
		// 滚动到最顶部
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mScrollView.smoothScrollTo(0, 0);
	}
	
}
