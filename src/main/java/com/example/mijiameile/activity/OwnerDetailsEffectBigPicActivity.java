/*
 * Shows one owner's effect pictures in a swipeable pager that starts at the picture index passed
 * in. onCreate reads the start position, then loadData posts the "userId" extra. On a "200"
 * response whose first entry has a non-null picture list, every URL is copied into Dec_bigpic, and
 * only then does initViewPager attach the adapter and jump to the position. Offline, a toast is
 * shown and the pager is never set up.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.OwnerDetailsBean;
import com.example.mijiameile.photoview.HackyViewPager;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PictrueFragment;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OwnerDetailsEffectBigPicActivity extends BaseActivity {
	private HackyViewPager showViewPager;

	private int position = 0;
	/**
	 * Filled once by the response before the adapter exists; both the page count and each page
	 * read from it.
	 */
	List<String> Dec_bigpic = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ownerdeeffbigpic);
		// Defaults to the first picture when the extra is absent.
		position = getIntent().getIntExtra("position", 0);
		loadData();

	}

	private void initViewPager() {
		showViewPager = (HackyViewPager) findViewById(R.id.ownerdehubigpic_pager);
		ViewPagerAdapter mAdapter = new ViewPagerAdapter(
				getSupportFragmentManager());
		showViewPager.setAdapter(mAdapter);
		// The position is applied after the adapter is set, so the pager already knows how many
		// pages there are.
		showViewPager.setCurrentItem(position);

	}
	private class ViewPagerAdapter extends FragmentStatePagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page is a new fragment built from the URL at its index.
			return new PictrueFragment(Dec_bigpic.get(position));
		}

		@Override
		public int getCount() {
			return Dec_bigpic.size();
		}

	}
	private void loadData() {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("ui", getIntent().getStringExtra("userId"));

			HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getUserById", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject arg0) {
							super.onSuccess(arg0);
							OwnerDetailsBean data = JSON.parseObject(
									arg0.toString(), OwnerDetailsBean.class);
							if (data.getCode().equals("200")) {
								if (null != data.getList().get(0)
										.getXiaoguotu()) {
									for (int i = 0; i < data.getList().get(0)
											.getXiaoguotu().size(); i++) {
										OwnerDetailsBean.OwnerDetails.XiaoGuoTu decBig = data
												.getList().get(0)
												.getXiaoguotu().get(i);
										Dec_bigpic.add(decBig.getUrl());

									}

									initViewPager();
								}
							}
						}
					});
		} else {
			// Offline, only this toast is shown and the screen stays without a pager.
			Util.ToastMessage(context, getResources().getString(R.string.network_not_connected));
		}
	}
}
