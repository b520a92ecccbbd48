/*
 * Edits one construction log entry, identified by the "rcid" intent extra and prefilled from the
 * "progress" and "residentialName" extras. Picking a photo goes through TokenPhoto and comes back
 * in onActivityResult, which uploads the file with upLoadData. Only after the server answers code
 * "200" is the image shown by initChildView and its server path attached to the entry by
 * uploadPicData. Saving posts the start date, progress and description, then finishes with result
 * code 1212. Every request is skipped with no message when there is no network.
 */
package com.example.mijiameile.activity;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.GetDecorationProgressBean;
import com.example.mijiameile.bean.ModifyImgDataBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.TokenPhoto;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.ActionSheetDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

//修改施工日志
public class ModifyDecorationLogActivity extends BaseActivity implements View.OnClickListener {

	private LayoutInflater mInflater;
	private ImageButton modify_decorationlog_btn_back, modify_decorationlog_btn_save;
	private RelativeLayout modify_decorationlog_rl_start, modify_decorationlog_rl_progress, modify_decorationlog_rl_upload;
	private EditText modify_decorationlog_et_description, modify_decorationlog_et_residential;
	private LinearLayout modify_decorationlog_ll;
	private TextView modify_decorationlog_text_startdate, modify_decorationlog_text_progress;
	/**
	 * Screen width in pixels, used as the width of each added image and passed to TokenPhoto when
	 * choosing photos.
	 */
	private int item_wh;
	private String rcid;
	/**
	 * Holds one bean per image row in modify_decorationlog_ll, at the same index as its view;
	 * initChildView is the only place that adds and the delete handler is the only place that
	 * removes.
	 */
	private List<ModifyImgDataBean> list = new ArrayList<ModifyImgDataBean>();
	/**
	 * Kept as a field so the sheet item listeners can read the chosen name after the request has
	 * returned.
	 */
	private GetDecorationProgressBean getDecorationProgressBean;
	private String progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_decorationlog);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		item_wh = dm.widthPixels;
		init();
	}

	private void init() {
		rcid = getIntent().getStringExtra("rcid");
		modify_decorationlog_btn_back = (ImageButton) findViewById(R.id.modify_decorationlog_btn_back);
		modify_decorationlog_btn_back.setOnClickListener(this);
		modify_decorationlog_btn_save = (ImageButton) findViewById(R.id.modify_decorationlog_btn_save);
		modify_decorationlog_btn_save.setOnClickListener(this);

		modify_decorationlog_rl_start = (RelativeLayout) findViewById(R.id.modify_decorationlog_rl_start);
		modify_decorationlog_rl_start.setOnClickListener(this);
		modify_decorationlog_text_startdate = (TextView) findViewById(R.id.modify_decorationlog_text_startdate);

		modify_decorationlog_rl_progress = (RelativeLayout) findViewById(R.id.modify_decorationlog_rl_progress);
		modify_decorationlog_rl_progress.setOnClickListener(this);
		modify_decorationlog_text_progress = (TextView) findViewById(R.id.modify_decorationlog_text_progress);
		modify_decorationlog_text_progress.setText(getIntent().getStringExtra("progress"));

		modify_decorationlog_et_description = (EditText) findViewById(R.id.modify_decorationlog_et_description);

		modify_decorationlog_rl_upload = (RelativeLayout) findViewById(R.id.modify_decorationlog_rl_upload);
		modify_decorationlog_rl_upload.setOnClickListener(this);

		modify_decorationlog_et_residential = (EditText) findViewById(R.id.modify_decorationlog_et_residential);
		modify_decorationlog_et_residential.setText(getIntent().getStringExtra("residentialName"));

		modify_decorationlog_ll = (LinearLayout) findViewById(R.id.modify_decorationlog_ll);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_decorationlog_btn_back:                                    //返回
				finish();
				break;
			case R.id.modify_decorationlog_btn_save:                                    //保存
				// Only the start date and description are required; the progress text is sent as
				// it is, even when empty.
				if (StringUtils.isEmpty(modify_decorationlog_text_startdate.getText().toString())) {
					Util.ToastMessage(context, "请输入开始时间");
				} else if (StringUtils.isEmpty(modify_decorationlog_et_description.getText().toString())) {
					Util.ToastMessage(context, "请填写进度描述");
				} else {
					loadUpdateJournalData();
				}
				break;
			case R.id.modify_decorationlog_rl_start:                                    //设置开始时间
				Calendar calendar = Calendar.getInstance();
				// The picker always opens on today's date, not on the date already shown.
				DatePickerDialog mDatePickerDialog = new DatePickerDialog(ModifyDecorationLogActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								// monthOfYear is zero-based, so month index 0 is written as 1;
								// parts are not zero-padded, so day 5 of month index 0 becomes
								// year-1-5.
								modify_decorationlog_text_startdate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				mDatePickerDialog.show();
				break;
			case R.id.modify_decorationlog_rl_progress:                                //设置进度
				loadProgressData();
				break;
			case R.id.modify_decorationlog_rl_upload:                                    //选取照片
				TokenPhoto.showChooseItem(ModifyDecorationLogActivity.this, item_wh);
				break;
			default:
				break;
		}
	}

	public void loadProgressData() {
		// Without a connection nothing happens and the user sees no message.
		if (Util.isNetWorkConnected(context)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/getJinDu";
			RequestParams params = new RequestParams();
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					getDecorationProgressBean = JSON.parseObject(response.toString(), GetDecorationProgressBean.class);
					// Any code other than "200" leaves the sheet unshown.
					if (getDecorationProgressBean.getCode().equals("200")) {
						ActionSheetDialog builder = new ActionSheetDialog(ModifyDecorationLogActivity.this);
						builder.builder();
						builder.setTitle("请选择施工进度");
						builder.setCancelable(false);
						builder.setCanceledOnTouchOutside(false);
						for (int i = 0; i < getDecorationProgressBean.getList().size(); i++) {
							builder.addSheetItem(getDecorationProgressBean.getList().get(i).getName(), ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											// The code treats which as one-based, so tapping the
											// first item reads list index 0.
											modify_decorationlog_text_progress.setText(getDecorationProgressBean.getList().get(which - 1).getName());
										}
									});
						}
						builder.show();
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK is handled as a photo result; a cancelled pick adds
		// nothing.
		if (resultCode == Activity.RESULT_OK) {
			TokenPhoto.doResult(requestCode, data, false);
			// The bitmap and path are read from TokenPhoto.protraitPath after doResult has run;
			// the bean is not put in the list here, because that waits for a successful upload.
			ModifyImgDataBean modifyImgDataBean = new ModifyImgDataBean();
			//本地图片
			modifyImgDataBean.setBitmap(BitmapFactory.decodeFile(TokenPhoto.protraitPath));
			//本地图片路径
			modifyImgDataBean.setImgLocalPath(TokenPhoto.protraitPath);
			//上传服务器
			upLoadData(modifyImgDataBean);
		}
	}

	//初始化选完图片之后添加进去的View
	private void initChildView(final ModifyImgDataBean modifyImgDataBean) {
		// Inflated with no parent, so the image size is set by explicit LayoutParams below.
		final View childView = mInflater.inflate(R.layout.item_modify_decorationlog, null);
		final ImageView iv = (ImageView) childView.findViewById(R.id.item_modify_decorationlog_iv);
		ImageButton iv_del = (ImageButton) childView.findViewById(R.id.item_modify_decorationlog_iv_del);
		iv_del.setTag(list.size());
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Rows are found by button identity because positions shift after each removal;
				// list index i matches the child index because initChildView appends to both
				// together.
				for (int i = 0; i < list.size(); i++) {
					ModifyImgDataBean modifyImgDataBean_list = list.get(i);
					// match the clicked delete button itself, tags can repeat after removals
					if (modifyImgDataBean_list.getIv_del() == view) {
						list.remove(i);
						// Removal only changes the local list and layout; no request is sent to
						// the server.
						modify_decorationlog_ll.removeViewAt(i);
						break;
					}
				}

			}
		});
		// The height is two thirds of the width with integer division, so 1080 pixels wide gives
		// 1080 x 720.
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(item_wh, item_wh * 2 / 3);
		iv.setLayoutParams(iv_params);
		iv.setImageBitmap(modifyImgDataBean.getBitmap());
		modifyImgDataBean.setIv(iv);
		modifyImgDataBean.setIv_del(iv_del);
		// list.add and addView must stay paired so that the indexes in the delete handler line up.
		list.add(modifyImgDataBean);
		modify_decorationlog_ll.addView(childView);
	}

	//保存用户添加过的数据
	public void loadUpdateJournalData() {
		// Captured so that the launching intent, extras unchanged, is handed back through
		// setResult.
		final Intent intent = getIntent();
		if (Util.isNetWorkConnected(ModifyDecorationLogActivity.this)) {
			String url = "http://203.0.113.10:8080/mjml-api/rizhi/updateRiZhi";
			RequestParams params = new RequestParams();
			// Reads the same extra that init stored in the rcid field.
			params.put("rcid", getIntent().getStringExtra("rcid"));
			params.put("sta", modify_decorationlog_text_startdate.getText().toString());
			params.put("jind", modify_decorationlog_text_progress.getText().toString());
			params.put("in", modify_decorationlog_et_description.getText().toString());
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						// The result is set before finish so the caller receives 1212 with this
						// intent; on any other code the screen stays open with no message.
						ModifyDecorationLogActivity.this.setResult(1212, intent);
						Util.ToastMessage(context, "修改成功");
						finish();
					}
				}
			});
		}
	}

	//上传图片至服务器
	public void upLoadData(final ModifyImgDataBean modifyImgDataBean) {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("tp", "xiaoguotu");
			try {
				// If the file cannot be attached, the exception is only printed and the request is
				// still posted without imgFile.
				params.put("imgFile", new File(modifyImgDataBean.getImgLocalPath()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/uploadFile", params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						// The server returns the stored path in msg; it is kept on the bean and
						// passed on to uploadPicData.
						modifyImgDataBean.setImgServerPath(baseBean.getMsg());
						// The row appears only after a successful upload, so a failed upload
						// leaves nothing on screen.
						initChildView(modifyImgDataBean);
						uploadPicData(baseBean.getMsg());
					}
				}
			});
		}
	}

	//上传图片路径
	public void uploadPicData(String picUrl) {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("rcid", rcid);
			// The url parameter carries JSON array text that holds the single path.
			params.put("url", createParams(picUrl));
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/rizhi/addRiZhiPic", params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						Util.ToastMessage(context, "上传成功");
					}
				}
			});
		}
	}

	//json数组String
	public String createParams(String picUrl) {
		// For example, picUrl "p.jpg" produces the text ["p.jpg"].
		JSONArray json = new JSONArray();
		json.add(picUrl);
		return json.toString();
	}
}
