/*
 * Shows the signed-in user's cases in a grid and lets the user switch every cell into edit mode,
 * open a case's details or start an upload. The list is fetched from the server by the stored user
 * id each time the screen resumes. loadData puts a fresh MyCaseAdapter on the grid when the result
 * has cases, and clears the grid and offers an upload dialog when it has none. Child screens are
 * all started with request code 1111, and a result code of 1212 from them triggers a reload. The
 * edit toggle writes into the map returned by the static MyCaseAdapter.getIsEdit(), not into any
 * state held by this activity.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.MyCaseAdapter;
import com.example.mijiameile.bean.MyCaseBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.AlertDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的案例
 */
public class MyCaseActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageButton my_case_btn_back;
	private Button my_case_btn_edit;
	private Button my_case_btn_uploadcase;
	private GridView my_case_gridview;
	/**
	 * Null until a load returns cases, and set back to null when a load returns none; the edit
	 * button checks it, so the button does nothing before data arrives.
	 */
	private MyCaseAdapter myCaseAdapter;

	private MyCaseBean myCaseBean;

	/**
	 * Refilled with the cases of each non-empty response, but the grid's adapter is built from the
	 * response list itself, not from this field.
	 */
	private List<MyCaseBean.MyCase> list = new ArrayList<MyCaseBean.MyCase>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_case);
		init();
	}

	/**
	 * Only binds views and click listeners; the grid gets its adapter and item listener later, in
	 * loadData.
	 */
	private void init() {
		my_case_btn_back = (ImageButton) findViewById(R.id.my_case_btn_back);
		my_case_btn_back.setOnClickListener(this);

		my_case_btn_edit = (Button) findViewById(R.id.my_case_btn_edit);
		my_case_btn_edit.setOnClickListener(this);

		my_case_btn_uploadcase = (Button) findViewById(R.id.my_case_btn_uploadcase);
		my_case_btn_uploadcase.setOnClickListener(this);

		my_case_gridview = (GridView) findViewById(R.id.my_case_gridview);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_case_btn_back:
			this.finish();
			break;
		case R.id.my_case_btn_edit:

			// The button's own label is the mode flag. When it reads "编辑", every index from 0 to
			// the map's size minus one is set true and the label becomes "完成"; otherwise all are
			// set false and the label turns back. With no adapter, neither the map nor the label
			// changes.
			if (my_case_btn_edit.getText().toString().equals("编辑")) {
				if (myCaseAdapter != null) {
					for (int i = 0; i < MyCaseAdapter.getIsEdit().size(); i++) {
						MyCaseAdapter.getIsEdit().put(i, true);
					}
					myCaseAdapter.notifyDataSetChanged();
					my_case_btn_edit.setText("完成");
				}
			} else {
				if (myCaseAdapter != null) {
					for (int i = 0; i < MyCaseAdapter.getIsEdit().size(); i++) {
						MyCaseAdapter.getIsEdit().put(i, false);
					}
					myCaseAdapter.notifyDataSetChanged();
					my_case_btn_edit.setText("编辑");
				}
			}
			break;
		case R.id.my_case_btn_uploadcase:
			Intent caseIntent = new Intent(this, UploadCaseActivity.class);
			// Request code 1111 is shared by every child screen here; onActivityResult only
			// reloads when the child returns result code 1212.
			startActivityForResult(caseIntent,1111);
			break;
		}
	}

	/**
	 * Does nothing without a network connection, or when the response code is not "200", so the
	 * current grid stays in place.
	 */
	public void loadData() {

		if (Util.isNetWorkConnected(context)) {

			RequestParams params = new RequestParams();
			// The user id comes from preferences, with a single space as the default when none is
			// stored.
			params.put("ui",
					PreferenceUtils.getPrefString(context, "id", " "));

			HttpUtil.post("http://203.0.113.10:8080/mjml-api/anli/getAll", params,
					new jsonHttpResponseHandler() {

						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);

							myCaseBean = JSON.parseObject(response.toString(),
									MyCaseBean.class);

							if (myCaseBean.getCode().equals("200")) {

								if (myCaseBean.getList().size() > 0) {
									list.clear();
									list.addAll(myCaseBean.getList());
									// A new adapter is built on every successful load, and the
									// item click listener is attached only here, once there is
									// data to click.
									myCaseAdapter = new MyCaseAdapter(context,
											myCaseBean.getList());

									my_case_gridview.setAdapter(myCaseAdapter);
									myCaseAdapter.notifyDataSetChanged();
									my_case_gridview
											.setOnItemClickListener(MyCaseActivity.this);
								} else {
									// 没有案例了，清掉之前显示的列表
									myCaseAdapter = null;
									// Removing the adapter clears the old cells. The dialog then
									// offers an upload: confirm opens UploadCaseActivity under
									// code 1111, and cancel closes this screen.
									my_case_gridview.setAdapter(null);
									new AlertDialog(MyCaseActivity.this)
											.builder()
											.setTitle("提示")
											.setMsg("暂无案例，请上传")
											.setPositiveButton(
													"确认",
													new View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															Intent intent = new Intent(
																	MyCaseActivity.this,
																	UploadCaseActivity.class);
															startActivityForResult(
																	intent, 1111);
														}
													})
											.setNegativeButton(
													"取消",
													new View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															MyCaseActivity.this
																	.finish();
														}
													}).show();
								}

							}

						}
					});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the grid when the user comes back from any
		// child screen.
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1111&&resultCode==1212){
			loadData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition hands back the adapter's item, cast to MyCase; a case with a null id
		// opens nothing.
		MyCaseBean.MyCase myCase = (MyCaseBean.MyCase) parent
				.getItemAtPosition(position);

		if (myCase.getId() != null) {
			Intent intent = new Intent(context, MyCaseDetailsActivity.class);
			intent.putExtra("aid", myCase.getId());
			startActivityForResult(intent,1111);
		}

	}
}
