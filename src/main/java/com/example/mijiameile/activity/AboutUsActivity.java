/*
 * Shows the about screen, which has a back button and an update-check button. Pressing update
 * posts the user id saved under preference "id" and toasts whatever message the server sends back,
 * without changing anything locally.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.AboutUsUpdateBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 说明  关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageButton about_us_btn_back;//返回按钮
	private Button about_us_btn_update;//检查更新
	private AboutUsUpdateBean aboutUsUpdateBean;//版本更新
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us2);
		init();
	}
	
	/**
	 * Must run after setContentView in onCreate, because findViewById only finds these buttons
	 * once the layout is inflated.
	 */
	private void init() {
		//返回按钮
		about_us_btn_back = (ImageButton)findViewById(R.id.about_us_btn_back);
		about_us_btn_back.setOnClickListener(this);
		//检查更新
		about_us_btn_update = (Button)findViewById(R.id.about_us_btn_update);
		about_us_btn_update.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_btn_back:
			 finish();//返回
			break;
		case R.id.about_us_btn_update:
			loadUpdateData();//检查更新
			break;
		
		default:
			break;
		}
		
	}

	/**
	 * 说明  获取版本更新信息
	 */
	public void loadUpdateData() {
		// With no network the check does nothing and gives the user no feedback.
		if (Util.isNetWorkConnected(context)) {
		    RequestParams requestParams = new RequestParams();
		    // If no id has been saved, an empty string is sent as "ui".
		    requestParams.put("ui",PreferenceUtils.getPrefString(context, "id",""));
		    HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getUpdateJiaBao", requestParams, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					// The whole JSON reply is mapped onto AboutUsUpdateBean, but only its msg is
					// used, and no response code is checked before it is shown.
					aboutUsUpdateBean = JSON.parseObject(arg0.toString(), AboutUsUpdateBean.class);
					Util.ToastMessage(context, aboutUsUpdateBean.getMsg());
					
				}
			});
		    
		}
	}

	
	
}
