/*
 * Shows one case's effect pictures full screen in a swipeable pager, starting at the index passed
 * as "position". onCreate reads that index and calls loadData, which fetches the case by the "aid"
 * extra. loadData collects the picture URLs of the first list entry into list_bigpic and only then
 * builds the pager. ViewPagerAdapter reads that same list for its page count and pages.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.MyCaseDetailsBean;
import com.example.mijiameile.photoview.HackyViewPager;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PictrueFragment;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的案例、效果图大图列表点击查看
 */
public class MyCaseBigPicListActivity extends BaseActivity {
	private HackyViewPager showViewPager;
	// 初始显示第几张，从0开始
	private int position = 0;
	/**
	 * Filled before initViewPager runs, so the adapter's count is already final when it is
	 * attached.
	 */
	List<String> list_bigpic = new ArrayList<String>();
	private MyCaseDetailsBean myCaseDetailsBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showbig_picturelist);
		position = getIntent().getIntExtra("position", 0);
		loadData();
	}

	// 初始化viewPage
	private void initViewPager() {
		showViewPager = (HackyViewPager) findViewById(R.id.showbig_picturelist_pager);
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager());
		showViewPager.setAdapter(adapter);
		// Must follow setAdapter, so that the starting index applies to the pages just attached.
		showViewPager.setCurrentItem(position);
	}

	private void loadData() {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("aid", getIntent().getStringExtra("aid"));
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/anli/getAnLiById", params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					myCaseDetailsBean = JSON.parseObject(response.toString(), MyCaseDetailsBean.class);
					if (myCaseDetailsBean.getCode().equals("200")) {
						// Only the first entry of the response list is used; if its picture list
						// is null, the pager is never built and the screen stays empty.
						if (myCaseDetailsBean.getList().get(0).getXiaoguotu() != null) {
							for (int i = 0; i < myCaseDetailsBean.getList()
									.get(0).getXiaoguotu().size(); i++) {
								MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu xiaoguotu = myCaseDetailsBean
										.getList().get(0).getXiaoguotu()
										.get(i);

								list_bigpic.add(xiaoguotu.getUrl());
							}

							initViewPager();
						}
					}
				}
			});
		} else {
			// Without a network connection the user sees a toast, and no pager is created.
			Util.ToastMessage(context, getResources().getString(
					R.string.network_not_connected));
		}
	}

	private class ViewPagerAdapter extends FragmentStatePagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page is a new PictrueFragment for one URL; the state adapter may drop
			// off-screen fragments and rebuild them later through this method.
			return new PictrueFragment(list_bigpic.get(position));
		}

		@Override
		public int getCount() {
			return list_bigpic.size();
		}
	}
}
