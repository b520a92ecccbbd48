/*
 * Shows one case's details, picked by the "aid" extra: title, size, style, cost, floor plan image
 * and text, and a list of effect pictures. onCreate measures the screen width before init, because
 * init sizes the floor plan image from it and then calls loadData. On a "200" code with a
 * non-empty list, loadData calls setValue to fill the views from the first entry. It then hands
 * that entry's picture list and the aid to MyCaseDetailsAdapter. The edit button opens
 * ModificationMyCaseActivity with request code 1111, and a 1212 result reloads the details.
 */
package com.example.mijiameile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.MyCaseDetailsAdapter;
import com.example.mijiameile.bean.MyCaseDetailsBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 我的案例详情
 */
public class MyCaseDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private MyCaseDetailsBean myCaseDetailsBean;
	private ImageButton case_details_btn_back;
	/* title */
	private TextView case_details_tv_title;
	/* 编辑 */
	private ImageButton case_details_btn_edit;

	private TextView case_details_specifications; // 规格
	private TextView case_details_style; // 风格
	private TextView case_details_price; // 费用
	private ImageView case_details_iv_apartment; // 户型图
	private TextView case_details_tv_apartment; // 户型图描述
	private ListView case_details_list; // 效果图列表
	private MyCaseDetailsAdapter myCaseDetailsAdapter;
	/**
	 * Screen width in pixels, read in onCreate; init depends on it being set first.
	 */
	private int width;

	/**
	 * aid comes from the launching intent. residential stays null until setValue runs, so the edit
	 * button sends a null name if it is tapped before data loads.
	 */
	private String aid, residential;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_case_details);

		// The default display's width in pixels is used to size the floor plan image.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		width = wm.getDefaultDisplay().getWidth();

		init();

	}

	private void init() {
		aid = getIntent().getStringExtra("aid");

		case_details_btn_back = (ImageButton) findViewById(R.id.case_details_btn_back);
		case_details_btn_back.setOnClickListener(this);

		case_details_tv_title = (TextView) findViewById(R.id.case_details_tv_title);
		case_details_btn_edit = (ImageButton) findViewById(R.id.case_details_btn_edit);
		case_details_btn_edit.setOnClickListener(this);

		case_details_specifications = (TextView) findViewById(R.id.case_details_specifications);
		case_details_style = (TextView) findViewById(R.id.case_details_style);
		case_details_price = (TextView) findViewById(R.id.case_details_price);
		case_details_iv_apartment = (ImageView) findViewById(R.id.case_details_iv_apartment);

		// 设置户型图大小
		ViewGroup.LayoutParams params = case_details_iv_apartment.getLayoutParams();
		params.width = width;
		// Keeps a 3:2 frame across the full width; for example, a 1080 pixel screen gives 1080 by
		// 720.
		params.height = width * 2 / 3;
		case_details_iv_apartment.setLayoutParams(params);

		case_details_tv_apartment = (TextView) findViewById(R.id.case_details_tv_apartment);

		case_details_list = (ListView) findViewById(R.id.case_details_list);
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.case_details_btn_back:
			this.finish();
			break;
		case R.id.case_details_btn_edit:
			Intent editIntent = new Intent(context,
					ModificationMyCaseActivity.class);
			editIntent.putExtra("aid", aid);
			editIntent.putExtra("residential", residential);
			// Passes both the case id and its current name to the edit screen; a 1212 result on
			// return triggers loadData.
			startActivityForResult(editIntent, 1111);
			break;
		}

	}

	public void loadData() {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("aid", aid);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/anli/getAnLiById", params, new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);

					myCaseDetailsBean = JSON.parseObject(response.toString(),
							MyCaseDetailsBean.class);

					if (myCaseDetailsBean.getCode().equals("200")) {

						// An empty list leaves every view unchanged, and the picture list adapter
						// is only created when the first entry has at least one picture.
						if (myCaseDetailsBean.getList().size() > 0) {
							setValue();
							if (myCaseDetailsBean.getList().get(0)
									.getXiaoguotu().size() > 0) {
								myCaseDetailsAdapter = new MyCaseDetailsAdapter(
										context, myCaseDetailsBean.getList()
												.get(0).getXiaoguotu(), aid);
								case_details_list
										.setAdapter(myCaseDetailsAdapter);
								myCaseDetailsAdapter.notifyDataSetChanged();
							}
						}

					}

				}
			});
		}

	}

	/**
	 * Reads everything from the first list entry, so loadData must have checked that the list is
	 * non-empty before calling it.
	 */
	private void setValue() {

		residential = myCaseDetailsBean.getList().get(0).getArea_name();
		case_details_tv_title.setText(residential);

		/* 户型图 */
		ImageLoader.getInstance().displayImage(
				myCaseDetailsBean.getList().get(0).getHuxingtu(),
				case_details_iv_apartment);
		case_details_tv_apartment.setText(myCaseDetailsBean.getList().get(0)
				.getHuxing_info());

		case_details_specifications.setText(myCaseDetailsBean.getList().get(0)
				.getHuxing());
		case_details_style.setText(myCaseDetailsBean.getList().get(0)
				.getFengge());
		case_details_price.setText(myCaseDetailsBean.getList().get(0)
				.getFeiyong());

		/* 图片放大 */
		case_details_iv_apartment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCaseDetailsActivity.this.context,
						ShowBigPictureActivity.class);
				intent.putExtra("picture", myCaseDetailsBean.getList().get(0)
						.getHuxingtu());
				MyCaseDetailsActivity.this.startActivity(intent);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1111 && resultCode == 1212) {
			loadData();
		}
	}
}
