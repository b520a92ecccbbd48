/*
 * Shows one decoration log entry. The log id arrives as the "rcid" intent extra, loadData posts it
 * to the server, and the first element of the returned list fills the date, progress and info
 * views and, when it has pictures, the picture list. The loaded start, end, progress and info
 * strings are kept in fields so the edit button can pass them to EditDecorationLogActivity, which
 * is started with request code 1111. When that screen returns result 1212, onActivityResult calls
 * loadData again so the saved changes are shown.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.DecorationLogDetailsItemAdapter;
import com.example.mijiameile.bean.DecorationLogDetailsItemBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DecorationLogDetailsItemActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton decorationlog_item_ib_back;
	private ImageButton decorationlog_item_ib_edit;
	private TextView decorationlog_item_tv_titile;
	private TextView decorationlog_item_tv_time;
	private TextView decorationlog_item_tv_progress;
	private TextView decorationlog_item_tv_info;
	private ListView decorationlog_item_mylist;
	private DecorationLogDetailsItemAdapter decorationLogDetailsItemAdapter;

	/**
	 * Log id from the launching intent; it is sent with every request here and forwarded to the
	 * edit screen.
	 */
	private String rcid;

	/**
	 * These four are set only by a successful load, so opening the editor before the response
	 * arrives passes null extras.
	 */
	private String start;
	private String end ;
	private String progress;
	private String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decorationlog_item);
		// init must run before loadData, because loadData sends the rcid that init reads and
		// writes into the views that init looks up.
		init();
		loadData();
	}

	private void init() {

		rcid = getIntent().getStringExtra("rcid");

		decorationlog_item_ib_back = (ImageButton) findViewById(R.id.decorationlog_item_ib_back);
		decorationlog_item_ib_back.setOnClickListener(this);

		decorationlog_item_ib_edit = (ImageButton) findViewById(R.id.decorationlog_item_ib_edit);
		decorationlog_item_ib_edit.setOnClickListener(this);

		decorationlog_item_tv_titile = (TextView) findViewById(R.id.decorationlog_item_tv_titile);
		decorationlog_item_tv_time = (TextView) findViewById(R.id.decorationlog_item_tv_time);
		decorationlog_item_tv_progress = (TextView) findViewById(R.id.decorationlog_item_tv_progress);
		decorationlog_item_tv_info = (TextView) findViewById(R.id.decorationlog_item_tv_info);
		// The title comes straight from the "residentialName" extra, not from the server response.
		decorationlog_item_tv_titile.setText(getIntent().getStringExtra(
				"residentialName"));

		decorationlog_item_mylist = (ListView) findViewById(R.id.decorationlog_item_mylist);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.decorationlog_item_ib_back:
			finish();
			break;

		case R.id.decorationlog_item_ib_edit:
			Intent intent = new Intent(context, EditDecorationLogActivity.class);
			intent.putExtra("rcid", rcid);
			intent.putExtra("start", start);
			intent.putExtra("end", end);
			intent.putExtra("progress", progress);
			intent.putExtra("info", info);
			// Request code 1111 is matched in onActivityResult together with the editor's result
			// code 1212.
			startActivityForResult(intent, 1111);
			break;
		default:
			break;
		}
	}

	private void loadData() {
		// With no connection nothing is requested and the views keep what they already show.
		if (Util.isNetWorkConnected(context)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/getRiZhiCon";
			RequestParams params = new RequestParams();
			params.put("rcid", rcid);
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					DecorationLogDetailsItemBean decorationLogDetailsItemBean = JSON
							.parseObject(response.toString(),
									DecorationLogDetailsItemBean.class);
					// Only code "200" updates the fields and views, and only the first list
					// element is read; any other code leaves the screen unchanged.
					if (decorationLogDetailsItemBean.getCode().equals("200")) {
						start = decorationLogDetailsItemBean.getList().get(0)
								.getC_start();
						end = decorationLogDetailsItemBean.getList().get(0)
								.getC_end();
						progress = decorationLogDetailsItemBean.getList()
								.get(0).getJindu();
						info = decorationLogDetailsItemBean.getList().get(0)
								.getInfo();
						// The end date is kept for the editor but not shown on this screen.
						decorationlog_item_tv_time.setText(start);
						decorationlog_item_tv_progress.setText(progress);
						decorationlog_item_tv_info.setText(info);

						// 判断日志图片有无
						if (decorationLogDetailsItemBean.getList().get(0)
								.getPic().size() > 0) {
							decorationLogDetailsItemAdapter = new DecorationLogDetailsItemAdapter(
									context, decorationLogDetailsItemBean
											.getList().get(0).getPic(), rcid);
							decorationlog_item_mylist
									.setAdapter(decorationLogDetailsItemAdapter);
							decorationLogDetailsItemAdapter
									.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match; a cancelled editor or any other result leaves the shown data as
		// it is.
		if (requestCode == 1111 && resultCode == 1212) {
			loadData();
		}
	}
}
