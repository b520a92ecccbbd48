/*
 * Base for every screen. It registers each activity with MyApplication while the screen lives. It
 * keeps one reusable progress dialog that jsonHttpResponseHandler closes when a request ends. It
 * can also load the province, city and district tables from assets into name-keyed maps with a
 * default selection.
 */
package com.example.mijiameile.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.mijiameile.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {

	protected Activity context;
	private ProgressDialog progressDialog;
	private boolean needBackGesture = false;

	/** 所有省 */
	protected String[] mProvinceDatas;
	/** key - 省 value - 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** key - 市 values - 区 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** key - 区 values - 邮编 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	/** 当前省的名称 */
	protected String mCurrentProviceName;
	/** 当前市的名称 */
	protected String mCurrentCityName;
	/** 当前区的名称 */
	protected String mCurrentDistrictName = "";
	/** 当前区的邮政编码 */
	protected String mCurrentZipCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registered here and removed in onDestroy, so MyApplication.exit can finish every screen
		// still alive.
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void setNeedBackGesture(boolean needBackGesture) {
		this.needBackGesture = needBackGesture;
	}

	/**
	 * 显示加载框，请求结束时由jsonHttpResponseHandler关闭
	 */
	public void showProgressDialog(Context context, String message) {
		if (progressDialog == null) {
			// Built once with the first context passed in; later calls reuse it and only change
			// the message.
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		// The isShowing guard lets onFinish run even when no dialog was ever shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 解析assets中的省市区数据
	 */
	protected void initProvinceDatas() {
		try {
			InputStream input = getAssets().open("province_data.json");
			// The \\A delimiter matches only the start of input, so next returns the whole file;
			// an empty file falls back to "[]" and yields no provinces.
			Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");
			JSONArray provinces = JSON.parseArray(scanner.hasNext() ? scanner.next() : "[]");
			scanner.close();
			mProvinceDatas = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				mProvinceDatas[i] = province.getString("name");
				JSONArray cities = province.getJSONArray("city");
				String[] cityNames = new String[cities.size()];
				for (int j = 0; j < cities.size(); j++) {
					JSONObject city = cities.getJSONObject(j);
					cityNames[j] = city.getString("name");
					JSONArray districts = city.getJSONArray("area");
					String[] districtNames = new String[districts.size()];
					for (int k = 0; k < districts.size(); k++) {
						districtNames[k] = districts.getJSONObject(k).getString("name");
						// The maps are keyed by name, so a repeated city or district name
						// overwrites the earlier entry.
						mZipcodeDatasMap.put(districtNames[k], districts.getJSONObject(k).getString("zipcode"));
					}
					mDistrictDatasMap.put(cityNames[j], districtNames);
				}
				mCitisDatasMap.put(mProvinceDatas[i], cityNames);
			}
			if (mProvinceDatas.length > 0) {
				// Defaults to the first province, its first city and that city's first district; a
				// first province or city with an empty list throws here and is logged by the
				// catch.
				mCurrentProviceName = mProvinceDatas[0];
				mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[0];
				mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
				mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
			}
		} catch (Exception e) {
			// Any failure, including a missing asset, is only logged, leaving the fields filled up
			// to the failing entry.
			LogUtil.e("BaseActivity", "initProvinceDatas: " + e);
		}
	}

	/**
	 * 网络请求回调：请求结束时关闭加载框，失败时提示用户
	 */
	public class jsonHttpResponseHandler extends JsonHttpResponseHandler {

		@Override
		public void onFinish() {
			super.onFinish();
			// Runs after both success and failure, so the dialog opened by showProgressDialog
			// closes either way.
			dismissProgressDialog();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			// The message depends on connectivity: an error text when connected, otherwise a
			// no-network text.
			Util.showSuperCardToast(context, getString(Util.isNetWorkConnected(context)
					? R.string.error_information : R.string.network_not_connected));
		}
	}
}
