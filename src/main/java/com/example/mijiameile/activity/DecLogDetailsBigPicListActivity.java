/*
 * Shows a swipeable gallery of the pictures of one decoration log entry. onCreate reads the
 * starting page from the "position" extra and loadData posts the "rcid" extra to the server. On a
 * "200" reply the picture addresses of the first returned item are collected into Dec_bigpic, and
 * only then is the pager built. The adapter therefore always sees a filled list and can open at
 * the requested page, with each page a PictrueFragment made from one address.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.DecorationLogDetailsItemBean;
import com.example.mijiameile.photoview.HackyViewPager;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PictrueFragment;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DecLogDetailsBigPicListActivity extends BaseActivity {
	private HackyViewPager showViewPager;
	/**
	 * Index of the page to open first, from the "position" extra, 0 when absent.
	 */
	private int position = 0;
	/**
	 * Picture addresses in server order; both the page count and each page's content read this
	 * list, so it is filled before initViewPager runs.
	 */
	List<String> Dec_bigpic = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_declogdetails_bigpiclist);
		position = getIntent().getIntExtra("position", 0);
		loadData();
	}
	/**
	 * Called only from the success callback after Dec_bigpic is filled; setCurrentItem follows
	 * setAdapter so the pager already knows its pages, e.g. position 2 with five pictures opens
	 * the third.
	 */
	private void initViewPager() {
		showViewPager = (HackyViewPager) findViewById(R.id.declogdetails_bigpiclist_pager);
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		showViewPager.setAdapter(adapter);
		showViewPager.setCurrentItem(position);
	}
	
	private void loadData() {
		if (Util.isNetWorkConnected(context)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/getRiZhiCon";
			RequestParams params = new RequestParams();
			params.put("rcid", getIntent().getStringExtra("rcid"));
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					DecorationLogDetailsItemBean bean = JSON.parseObject(
							response.toString(),
							DecorationLogDetailsItemBean.class);
					// The pager is built only for code "200" with a non-null picture list on the
					// first item; any other reply leaves the screen without a pager.
					if(bean.getCode().equals("200")) {
						if(bean.getList().get(0).getPic() != null) {
							for(int i = 0; i < bean.getList().get(0).getPic().size(); i++) {
								DecorationLogDetailsItemBean.DecorationLogDetailsItem.DecorationLogDetailsItemPic decBig = bean.getList().get(0).getPic().get(i);
								Dec_bigpic.add(decBig.getPic());
							}
							initViewPager();
						}
					}
				}
			});
		} else {
			// Without a connection no request is sent and only a toast is shown.
			Util.ToastMessage(context,
					getResources().getString(R.string.network_not_connected));
		}
	}
	/**
	 * Pages are created on demand, one fragment per address; getCount and getItem both index
	 * Dec_bigpic, so positions run 0 to size-1.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return new PictrueFragment(Dec_bigpic.get(position));
		}

		@Override
		public int getCount() {
			return Dec_bigpic.size();
		}

	}
	
}
