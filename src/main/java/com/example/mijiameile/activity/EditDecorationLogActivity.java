/*
 * Lets the user change a decoration log. Start date, progress and description are prefilled from
 * intent extras, while the existing pictures are fetched from the server into a list. The start
 * date comes from a date picker and the progress from a sheet built from the server's progress
 * list; saving posts the three values and, on code 200, returns result 1212 to the caller and
 * closes. Adding a picture goes through TokenPhoto: onActivityResult reads the chosen file from
 * TokenPhoto.protraitPath, upLoadData sends it, and on success initChildView adds a preview row
 * and uploadPicData attaches the returned server path to the log.
 */
package com.example.mijiameile.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.mijiameile.R;
import com.example.mijiameile.adapter.EditDecorationLogAdapter;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.DecorationLogDetailsItemBean;
import com.example.mijiameile.bean.EditImgDataBean;
import com.example.mijiameile.bean.GetDecorationProgressBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.TokenPhoto;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.ActionSheetDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class EditDecorationLogActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton edit_decorationlog_btn_back;
	private ImageButton edit_decorationlog_btn_save;
	private RelativeLayout edit_decorationlog_rl_start;
	private TextView edit_decorationlog_text_startdate;
	private RelativeLayout edit_decorationlog_rl_progress;
	private TextView edit_decorationlog_text_progress;
	private EditText edit_decorationlog_et_description;

	private LinearLayout edit_decorationlog_ll;
	private RelativeLayout edit_decorationlog_rl_upload;

	/**
	 * Beans for pictures added in this session, kept in the same order as the child views of
	 * edit_decorationlog_ll, so an index in this list is also a view index in the layout.
	 */
	private List<EditImgDataBean> list = new ArrayList<EditImgDataBean>();
	private LayoutInflater mInflater;
	/**
	 * Screen width in pixels, used as the preview width and passed to TokenPhoto.showChooseItem.
	 */
	private int item_wh;

	private ListView edit_decorationlog_list;
	private EditDecorationLogAdapter editDecorationLogAdapter;

	/**
	 * Kept in a field so the sheet item listeners can still read the progress names after the
	 * response handler has returned.
	 */
	private GetDecorationProgressBean getDecorationProgressBean;

	private String rcid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_decorationlog);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics metrice = getResources().getDisplayMetrics();
		item_wh = metrice.widthPixels;
		init();
		// Runs after init because it sends rcid and fills the list view that init looks up.
		loadDetailsData();
	}

	private void init() {

		rcid = getIntent().getStringExtra("rcid");

		edit_decorationlog_btn_back = (ImageButton) findViewById(R.id.edit_decorationlog_btn_back);
		edit_decorationlog_btn_back.setOnClickListener(this);

		edit_decorationlog_btn_save = (ImageButton) findViewById(R.id.edit_decorationlog_btn_save);
		edit_decorationlog_btn_save.setOnClickListener(this);

		edit_decorationlog_rl_start = (RelativeLayout) findViewById(R.id.edit_decorationlog_rl_start);
		edit_decorationlog_rl_start.setOnClickListener(this);
		edit_decorationlog_text_startdate = (TextView) findViewById(R.id.edit_decorationlog_text_startdate);

		edit_decorationlog_rl_progress = (RelativeLayout) findViewById(R.id.edit_decorationlog_rl_progress);
		edit_decorationlog_rl_progress.setOnClickListener(this);
		edit_decorationlog_text_progress = (TextView) findViewById(R.id.edit_decorationlog_text_progress);

		edit_decorationlog_et_description = (EditText) findViewById(R.id.edit_decorationlog_et_description);

		edit_decorationlog_ll = (LinearLayout) findViewById(R.id.edit_decorationlog_ll);
		edit_decorationlog_rl_upload = (RelativeLayout) findViewById(R.id.edit_decorationlog_rl_upload);
		edit_decorationlog_rl_upload.setOnClickListener(this);

		// Must follow the findViewById calls above, since setValue writes into those three views.
		setValue();

		edit_decorationlog_list = (ListView) findViewById(R.id.edit_decorationlog_list);

	}

	private void setValue() {

		edit_decorationlog_text_startdate.setText(getIntent().getStringExtra(
				"start"));
		edit_decorationlog_text_progress.setText(getIntent().getStringExtra(
				"progress"));
		edit_decorationlog_et_description.setText(getIntent().getStringExtra(
				"info"));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit_decorationlog_btn_back:
			finish();
			break;
		// 保存修改
		case R.id.edit_decorationlog_btn_save:
			loadUpdateJournalData();
			break;
		// 选择开工日期
		case R.id.edit_decorationlog_rl_start:
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year,
								int month, int dayOfMonth) {
							// DatePicker months are zero-based, hence month + 1; month 2 and day 5
							// give a text ending in "-3-5", with no zero padding.
							edit_decorationlog_text_startdate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
								
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		// 选择施工进度
		case R.id.edit_decorationlog_rl_progress:
			loadProgressData();
			break;
		// 上传图片
		case R.id.edit_decorationlog_rl_upload:
			TokenPhoto.showChooseItem(this, item_wh);
			break;
		default:
			break;
		}
	}

	private void loadDetailsData() {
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
					// Only the stored pictures are taken from this response; the text fields keep
					// the intent extras.
					if (decorationLogDetailsItemBean.getCode().equals("200")) {
						// 判断日志图片有无
						if (decorationLogDetailsItemBean.getList().get(0)
								.getPic().size() > 0) {
							editDecorationLogAdapter = new EditDecorationLogAdapter(
									context, decorationLogDetailsItemBean
											.getList().get(0).getPic());
							edit_decorationlog_list
									.setAdapter(editDecorationLogAdapter);
							editDecorationLogAdapter.notifyDataSetChanged();

						}
					}
				}
			});
		}
	}

	// 加载施工进度条目
	public void loadProgressData() {
		if (Util.isNetWorkConnected(context)) {
			// The request carries no parameters; the same progress list is fetched each time the
			// row is tapped.
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/getJinDu";
			RequestParams params = new RequestParams();
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					getDecorationProgressBean = JSON.parseObject(
							response.toString(), GetDecorationProgressBean.class);
					if (getDecorationProgressBean.getCode().equals("200")) {
						// 通过点击一条目就获取了施工进度
						ActionSheetDialog workSheetDialog = new ActionSheetDialog(
								EditDecorationLogActivity.this);
						workSheetDialog.builder();
						workSheetDialog.setTitle("请选择施工进度");
						workSheetDialog.setCancelable(false);
						workSheetDialog.setCanceledOnTouchOutside(false);
						// One sheet item per progress entry, in the order the server returns them.
						for (int i = 0; i < getDecorationProgressBean
								.getList().size(); i++) {
							workSheetDialog
									.addSheetItem(
											getDecorationProgressBean.getList()
													.get(i).getName(),
											ActionSheetDialog.SheetItemColor.Blue,
											new ActionSheetDialog.OnSheetItemClickListener() {
												@Override
												public void onClick(
														int position) {
													// The listener reads position - 1, so it relies on
													// the sheet numbering items from 1: tapping the
													// first item gives position 1 and list index 0.
													edit_decorationlog_text_progress
															.setText(getDecorationProgressBean
																	.getList()
																	.get(position - 1)
																	.getName());
												}
											});
						}
						workSheetDialog.show();
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns here, so nothing is decoded or uploaded.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The rest of this method reads TokenPhoto.protraitPath, so the path left there by
		// doResult is the file that gets decoded and uploaded.
		TokenPhoto.doResult(requestCode, data, false);
		EditImgDataBean editImgDataBean = new EditImgDataBean();
		// The whole decoded bitmap is kept in the bean for the preview row.
		editImgDataBean.setBitmap(BitmapFactory
				.decodeFile(TokenPhoto.protraitPath));
		editImgDataBean.setImgLoaclPath(TokenPhoto.protraitPath);
		upLoadData(editImgDataBean);
	}

	/*
	 * 增加子视图
	 */
	private void initChildView(EditImgDataBean editImgDataBean) {
		View childView = mInflater.inflate(R.layout.item_edit_decorationlog,
				null);
		ImageView iv = (ImageView) childView
				.findViewById(R.id.item_edit_decorationlog_iv);
		ImageButton iv_del = (ImageButton) childView
				.findViewById(R.id.item_edit_decorationlog_iv_del);
		iv_del.setTag(list.size());
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 按被点击的删除按钮找到对应的图片
				for (int i = 0; i < list.size(); i++) {
					EditImgDataBean editImgDataBean = list.get(i);
					if (editImgDataBean.getIv_del() == view) {
						list.remove(i);
						edit_decorationlog_ll.removeViewAt(i);
						break;
					}
				}
			}
		});
		// Each preview is as wide as the screen with a 3:2 ratio; a width of 1080 gives a height
		// of 720.
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(
				item_wh, (item_wh * 2) / 3);
		iv.setLayoutParams(iv_params);
		iv.setImageBitmap(editImgDataBean.getBitmap());
		editImgDataBean.setIv(iv);
		editImgDataBean.setIv_del(iv_del);
		// Adding to the list and to the layout together keeps their indices aligned for the delete
		// handler.
		list.add(editImgDataBean);
		edit_decorationlog_ll.addView(childView);
	}

	// 请求修改日志
	public void loadUpdateJournalData() {
		// Kept in a local so the response callback can pass it to setResult.
		Intent intent = getIntent();
		if (Util.isNetWorkConnected(this)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/updateRiZhi";
			RequestParams params = new RequestParams();
			params.put("rcid", getIntent().getStringExtra("rcid"));
			params.put("sta", edit_decorationlog_text_startdate.getText()
					.toString());
			params.put("jind", edit_decorationlog_text_progress.getText()
					.toString());
			params.put("in", edit_decorationlog_et_description.getText()
					.toString());
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(),
							BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						// 1212 is the result the details screen checks before reloading; on any
						// other code the screen stays open with no message.
						setResult(1212, intent);
						Util.ToastMessage(context, "修改成功");
						finish();
					}
				}
			});
		}
	}

	// 单张图片上传后添加视图
	public void upLoadData(final EditImgDataBean editImgDataBean) {
		if (Util.isNetWorkConnected(context)) {
			String url = "http://203.0.113.10:8080/mjml-api/uploadFile";
			RequestParams params = new RequestParams();
			params.put("tp", "xiaoguotu");
			try {
				// If the file cannot be attached, the method returns before any request is sent.
				params.put("imgFile", new File(editImgDataBean.getImgLoaclPath()));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(
						org.json.JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(),
							BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						// The server returns the stored picture path in msg.
						editImgDataBean.setImgServerPath(baseBean.getMsg()); // 设置服务器图片地址
						// The preview appears only after the upload succeeds, and it is added
						// before the request linking the picture to the log is sent.
						initChildView(editImgDataBean); // 添加视图
						uploadPicData(baseBean.getMsg());
					}
				}
			});
		}
	}

	/*
	 * 将已上传图片的地址添加到日志
	 */
	public void uploadPicData(String picUrl) {
		if (Util.isNetWorkConnected(context)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/addRiZhiPic";
			RequestParams params = new RequestParams();
			params.put("rcid", rcid);
			// The "url" value is a JSON array text holding the single path built by createParams.
			params.put("url", createParams(picUrl));
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(
						org.json.JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(),
							BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						// Only a "200" reply shows a message; other replies are ignored, while the
						// preview row stays.
						Util.ToastMessage(context, "上传成功");
					}
				}
			});
		}
	}

	/**
	 * Wraps one path in a fastjson JSONArray and serializes it, so a/b.jpg becomes ["a/b.jpg"].
	 */
	public String createParams(String picUrl) {

		JSONArray json = new JSONArray();
		json.add(picUrl);
		return json.toString();
	}

}
