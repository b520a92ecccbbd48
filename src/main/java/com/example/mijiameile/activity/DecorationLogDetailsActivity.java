/*
 * Shows the stages of one decoration log, chosen by the "rid" extra, in a list and opens a stage
 * when it is tapped. loadData posts the rid and, on "200", copies the returned stages into a new
 * list for a DecorationLogDetailAdapter and attaches the item listener; any other code shows the
 * server's message. onItemClick sends a stage with no pictures and no info to
 * ModifyDecorationLogActivity and any other stage to DecorationLogDetailsItemActivity, both with
 * request code 1111. A result code of 1212 from either triggers a reload.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.DecorationLogDetailAdapter;
import com.example.mijiameile.bean.DecorationLogDetail;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 装修日志详情
 */
public class DecorationLogDetailsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton decorationlog_details_btn_back;
	private ListView decorationlog_details_lv;
	protected DecorationLogDetailAdapter decorationLogDetailAdapter = null;
	/**
	 * Id of the log whose stages are listed; the only parameter loadData sends.
	 */
	private String rid;
	/**
	 * Residential name from the "residential_name" extra, passed on unchanged as "residentialName"
	 * to whichever screen a tap opens.
	 */
	private String residentialName;
	private TextView decorationlog_details_specifications;
	private TextView decorationlog_details_style;
	private TextView decorationlog_details_price;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decorationlog_details);
		init();
		loadData();
	}

	private void init() {
		// 从前面的段落布局传过来的id
		rid = getIntent().getStringExtra("rid");
		//	传递过来的小区的名称
		residentialName = getIntent().getStringExtra("residential_name");

		decorationlog_details_lv = (ListView) findViewById(R.id.decorationlog_details_lv);
		decorationlog_details_btn_back = (ImageButton) findViewById(R.id.decorationlog_details_btn_back);
		decorationlog_details_btn_back.setOnClickListener(this);
		
		decorationlog_details_specifications = (TextView) findViewById(R.id.decorationlog_details_specifications);
		decorationlog_details_style = (TextView) findViewById(R.id.decorationlog_details_style);
		decorationlog_details_price = (TextView) findViewById(R.id.decorationlog_details_price);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.decorationlog_details_btn_back:
			finish();
			break;

		}
	}
	
	/**
	 * Reloads every time the screen returns to the front, so the list reflects changes made in the
	 * screens it opened.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * 加载日志数据
	 */
	private void loadData() {
		// Without a connection nothing is requested and no message is shown.
		if (Util.isNetWorkConnected(this)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/getRiZhiById";
			RequestParams params = new RequestParams();
			// 当前布局的id
			params.put("rid", rid);
			HttpUtil.post(url, params, new BaseActivity.jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					DecorationLogDetail bean = JSON.parseObject(
							response.toString(), DecorationLogDetail.class);
					if (bean.getCode().equals("200")) {
						List<DecorationLogDetail.DecorationLogDetailChild> decorationLogDetail = new ArrayList<DecorationLogDetail.DecorationLogDetailChild>();
						// The stages are copied into a fresh list, so the adapter holds its own
						// list rather than the parsed bean's.
						decorationLogDetail.addAll(bean.getList());
						// An empty stage list leaves the list view and its listener as they were.
						if (decorationLogDetail.size() > 0) {
							decorationLogDetailAdapter= new DecorationLogDetailAdapter(
									DecorationLogDetailsActivity.this,
									decorationLogDetail);
							decorationlog_details_lv.setAdapter(decorationLogDetailAdapter);
							//刷新 适配器
							decorationLogDetailAdapter.notifyDataSetChanged();
							//点击的监听
							decorationlog_details_lv.setOnItemClickListener(DecorationLogDetailsActivity.this);
						}
					} else {
						Util.showSuperCardToast(context, bean.getMsg());
					}
				}
			});
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The cast relies on the adapter's items being DecorationLogDetailChild objects.
		DecorationLogDetail.DecorationLogDetailChild	decorationLogDetailChild = (DecorationLogDetail.DecorationLogDetailChild) parent.getItemAtPosition(position);
		/// 跳转到对应的详情界面  ，  进行分类
		if (decorationLogDetailChild.getPic().size() <= 0 && decorationLogDetailChild.getInfo() == null) {
			// A stage with an empty picture list and null info has nothing to show yet, so it
			// opens the editing screen and also passes the stage's progress; e.g. zero pictures
			// and null info go here, two pictures go to the item screen.
			Intent intent  = new Intent(context, ModifyDecorationLogActivity.class);
			// 传递到下个界面的段落id
			intent.putExtra("rcid", decorationLogDetailChild.getId());
			// 传递到下个界面的 小区名称
			intent.putExtra("residentialName", residentialName);
			//传递过去状态
			intent.putExtra("progress", decorationLogDetailChild.getJindu());
			
 			startActivityForResult(intent, 1111);
		} else {
			// 装修日志照片文字显示
			Intent intent  = new Intent(context, DecorationLogDetailsItemActivity.class);
			// 传递到下个界面的段落id
			intent.putExtra("rcid", decorationLogDetailChild.getId());
			// 传递到下个界面的 小区名称
			intent.putExtra("residentialName", residentialName);
 			startActivityForResult(intent, 1111);
		}
	}

	/**
	 * Only request 1111 answered with result 1212 reloads here; any other result leaves the list
	 * untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		//	从详情界面  或者 上传日志 界面跳转过来的  
			if(requestCode == 1111 && resultCode == 1212) {
				loadData();
			}
	}
}
