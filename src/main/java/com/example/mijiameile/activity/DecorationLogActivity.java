/*
 * Lists the signed-in user's decoration logs in a grid and lets the user add a new one. init reads
 * the user id from preferences, wires the buttons and calls loadData, which posts the id and, on a
 * "200" reply, takes the returned list and builds a DecorationLogAdapter over it; an empty result
 * offers to add a log instead. The edit button flips every entry of the adapter's static isEdit
 * map and swaps its own label. ResidentialDialog collects a residential name and hands it to
 * loadAddJianLi, which creates the record on the server and puts a new entry at the front of the
 * shared list before setting a fresh adapter.
 */
package com.example.mijiameile.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.DecorationLogAdapter;
import com.example.mijiameile.bean.DecorationLogBean;
import com.example.mijiameile.bean.DecorationLogItemBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.AlertDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 装修日志界面
 */
public class DecorationLogActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton decoration_log_btn_back;
	private Button decoration_log_btn_edit;
	private Button decoration_log_btn_uploadcase;
	private GridView decoration_log_gridView;
	/**
	 * Null until a load returns at least one log or an add succeeds; while null the edit button
	 * does nothing.
	 */
	private DecorationLogAdapter decorationLogAdapter;
	
	// 声明数据接收的实体类
	private DecorationLogBean decorationLogBean;
	/**
	 * Parsed reply of the add request; only its code and the id of its first list item are read.
	 */
	private DecorationLogItemBean decorationLogItemBean;
	// 数据源
	private List<DecorationLogBean.DecorationLog> list = new ArrayList<DecorationLogBean.DecorationLog>();
	/**
	 * User id from preferences, "0" when none is stored; sent as "ui" by loadData.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decoration_log);
		init();

	}

	/**
	 * Must run after setContentView because it looks up views; it ends by starting the first load.
	 */
	private void init() {
		// 从缓存获取用户id
		id = PreferenceUtils.getPrefString(context, "id", "0");
		decoration_log_btn_back = (ImageButton) findViewById(R.id.decoration_log_btn_back);
		decoration_log_btn_back.setOnClickListener(this);
		decoration_log_btn_edit = (Button) findViewById(R.id.decoration_log_btn_edit);
		decoration_log_btn_edit.setOnClickListener(this);
		decoration_log_btn_uploadcase = (Button) findViewById(R.id.decoration_log_btn_uploadcase);
		decoration_log_btn_uploadcase.setOnClickListener(this);
		decoration_log_gridView = (GridView) findViewById(R.id.decoration_log_gridView);
		// 加载数据
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.decoration_log_btn_back:
			finish();
			break;
		case R.id.decoration_log_btn_edit:
			// The label itself holds the edit state: "编辑" means not editing, so the click sets
			// every flag to true and relabels to "完成"; any other label sets them all back to
			// false.
			if (decoration_log_btn_edit.getText().toString().equals("编辑")) {
				// 进入编辑状态
				if (decorationLogAdapter != null) {
					// Sets keys 0 to size-1 of the map returned by the static
					// DecorationLogAdapter.getIsEdit(); notifyDataSetChanged then redraws the grid
					// with the new flags.
					for (int i = 0; i < DecorationLogAdapter.getIsEdit().size(); i++) {
						DecorationLogAdapter.getIsEdit().put(i, true);
					}
					decorationLogAdapter.notifyDataSetChanged();
					decoration_log_btn_edit.setText("完成");
				}
			} else {
				if (decorationLogAdapter != null) {
					for (int i = 0; i < DecorationLogAdapter.getIsEdit().size(); i++) {
						DecorationLogAdapter.getIsEdit().put(i, false);
					}

					decorationLogAdapter.notifyDataSetChanged();
					decoration_log_btn_edit.setText("编辑");
				}

			}
			break;
		case R.id.decoration_log_btn_uploadcase:
			
			// Opens the dialog that asks for a residential name; a valid name leads to
			// loadAddJianLi.
			ResidentialDialog residentialDialog = new ResidentialDialog(this);
			EditText editText = new EditText(context);
			residentialDialog.setView(editText);
			residentialDialog.show();
			break;

		}
	}

	/**
	 * 获取装修日志数据
	 */
	private void loadData() {
		if (Util.isNetWorkConnected(this)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/getAll";
			RequestParams params = new RequestParams();
			params.put("ui", id);
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					decorationLogBean = JSON.parseObject(response.toString(),
							DecorationLogBean.class);
					// Only code "200" touches the list or the grid; any other reply leaves the
					// screen unchanged.
					if (decorationLogBean.getCode().equals("200")) {
						// 先清空数据源
						list.clear();
						// From here the field refers to the server's list object, so later inserts
						// by loadAddJianLi go into that same list.
						list = decorationLogBean.getList();
						if (list.size() > 0) {
							decorationLogAdapter = new DecorationLogAdapter(
									DecorationLogActivity.this, list);
							decoration_log_gridView
									.setAdapter(decorationLogAdapter);
							// 刷新适配器
							decorationLogAdapter.notifyDataSetChanged();
						} else {
							// Zero logs: confirm opens the name dialog, cancel closes this
							// activity.
							new AlertDialog(DecorationLogActivity.this).builder().setTitle("提示").setMsg("暂无装修日志，请添加")
							.setPositiveButton("确认", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									ResidentialDialog residentialDialog = new ResidentialDialog(DecorationLogActivity.this);
									EditText editText = new EditText(DecorationLogActivity.this);
									residentialDialog.setView(editText);
									residentialDialog.show();
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									DecorationLogActivity.this.finish();
								}
							}).show();
						}
					}

				}

			});
		} else {
			// Without a connection no request is sent; a card toast reports it.
			Util.showSuperCardToast(this, getResources().getString(
					R.string.network_not_connected));
		}
	}
	
	/**
	 * 创建监理的方法
	 * residentialName 小区名称
	 */
	public void loadAddJianLi(final String residentialName) {
		// Sends the user id, the given name and the fixed stage "正在监理" as "cor"; without a
		// connection it does nothing and shows no message.
		if (Util.isNetWorkConnected(this)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/addJianLi";
			RequestParams params = new RequestParams();
			//获取用户id
			params.put("ui",
					PreferenceUtils.getPrefString(context, "id", ""));
			//小区名称
			params.put("an", residentialName);
			//所处阶段
			params.put("cor", "正在监理");
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					decorationLogItemBean =  JSON.parseObject(response.toString(),
							DecorationLogItemBean.class);
					if (decorationLogItemBean.getCode().equals("200")) {
						// On success the new entry is built locally instead of reloading: stage
						// "正在监理", the id returned by the server, the entered name and progress
						// "交工".
						DecorationLogBean.DecorationLog decorationLog = new DecorationLogBean.DecorationLog();
						//监理
						decorationLog.setCorner("正在监理");
						decorationLog.setId(decorationLogItemBean.getList().get(0).getId());
						decorationLog.setName(residentialName);
						//进度
						DecorationLogBean.DecorationLog.JinDu jindu = new DecorationLogBean.DecorationLog.JinDu();
						jindu.setJindu("交工");
						decorationLog.setJindu(jindu);
						//添加到数据list集合里
						list.add(0, decorationLog);
						// A new adapter is set rather than notifying the old one, which also
						// covers the case where the first load was empty and no adapter existed
						// yet.
						decorationLogAdapter = new DecorationLogAdapter(DecorationLogActivity.this, list);
						decoration_log_gridView.setAdapter(decorationLogAdapter);
						Util.ToastMessage(DecorationLogActivity.this, "添加成功");
					} 
				}

			});
		}
	}

	/**
	 * 输入小区名称的dialog
	 */
	class ResidentialDialog extends android.app.AlertDialog {
		
		private Context context;
		/**
		 * Screen width in pixels, set in onCreate before init so the panel width can be derived
		 * from it.
		 */
		private int width;
		private EditText dialog_decoration_log_et;
		private Button dialog_decoration_log_ok;
		private Button dialog_decoration_log_cancle;
		private LinearLayout dialog_decoration_log_ll;

		/**
		 * Uses the ActionSheetDialogStyle theme; the layout is applied later in onCreate.
		 */
		public ResidentialDialog(Context context) {
			super(context, R.style.ActionSheetDialogStyle);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_decoration_log);
			// Back and outside touches do not close it, so only the two buttons dismiss the
			// dialog.
			setCancelable(false);

			DisplayMetrics dm = getResources().getDisplayMetrics();

			width = dm.widthPixels;

			init();
		}

		private void init() {
			dialog_decoration_log_ll = (LinearLayout) findViewById(R.id.dialog_decoration_log_ll);
			dialog_decoration_log_et = (EditText) findViewById(R.id.dialog_decoration_log_et);
			dialog_decoration_log_ok = (Button) findViewById(R.id.dialog_decoration_log_ok);
			dialog_decoration_log_cancle = (Button) findViewById(R.id.dialog_decoration_log_cancle);
			dialog_decoration_log_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An empty name shows a toast and keeps the dialog open.
					if(StringUtils.isEmpty(dialog_decoration_log_et.getText().toString())){
						Util.ToastMessage(DecorationLogActivity.this, "请输入小区名称");
					}else{
						// The request is only started here and the dialog closes at once; the list
						// changes later, when the reply arrives.
						loadAddJianLi(dialog_decoration_log_et.getText().toString());
						dismiss();
					}
				}
			});
			
			dialog_decoration_log_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			// The panel takes 85% of the screen width and wraps its height, e.g. 1080 px wide
			// gives (int)(1080 * 0.85) = 918 px.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					(int) (width * 0.85),
					FrameLayout.LayoutParams.WRAP_CONTENT);

			dialog_decoration_log_ll.setLayoutParams(params);
		}

	}
}
