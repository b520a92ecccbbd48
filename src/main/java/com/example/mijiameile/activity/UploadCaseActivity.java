/*
 * Lets the user fill in a case form and post it to the server. Tapping a row fetches an option
 * list from the server and shows it in an action sheet, which writes the chosen name into that
 * row's TextView. Picked images are uploaded at once and their server paths are kept. The
 * floor-plan image keeps a single path in apartmentPath. Each effect image gets a row in
 * upload_case_ll and an entry in listImg only after its upload replies 200, and the two stay
 * index-aligned. Confirm turns listImg and the typed captions into myCase, serializes it as a JSON
 * array and posts it with the form texts; on a 200 reply the activity returns result 1212 and
 * finishes.
 */
package com.example.mijiameile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import com.example.mijiameile.bean.GetAllConfigBean;
import com.example.mijiameile.bean.ImgDataBean;
import com.example.mijiameile.bean.LocalOwnerResidentialBean;
import com.example.mijiameile.bean.MyCaseDetailsBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.TokenPhoto;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.ActionSheetDialog;
import com.example.mijiameile.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.example.mijiameile.widget.ActionSheetDialog.SheetItemColor;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadCaseActivity extends BaseActivity implements OnClickListener {
	/**
	 * huxing, style and feiyong are replaced, not merged, by the matching list of the first config
	 * entry on each successful fetch, and the sheet callbacks read these fields when an item is
	 * clicked.
	 */
	private List<GetAllConfigBean.HuXing> huxing = new ArrayList<GetAllConfigBean.HuXing>();
	private List<GetAllConfigBean.FengGe> style = new ArrayList<GetAllConfigBean.FengGe>();
	private List<GetAllConfigBean.FeiYong> feiyong = new ArrayList<GetAllConfigBean.FeiYong>();
	/**
	 * The last parsed config reply, overwritten by whichever of the three config fetches finished
	 * most recently.
	 */
	private GetAllConfigBean getAllConfigBean;
	private ImageButton upload_case_btn_back;
	private Button upload_case_btn_confirm;
	private RelativeLayout upload_case_rl_name, upload_case_rl_apartment,
			upload_case_rl_design, upload_case_rl_money,
			upload_case_rl_apartments, upload_case_rl_effect;
	private TextView upload_case_tv_name, upload_case_tv_apartment,
			upload_case_tv_design, upload_case_tv_money,
			upload_case_tv_apartments;
	private ImageView upload_case_iv_apartment;
	private EditText upload_case_et_apartment;
	private LinearLayout upload_case_ll,upload_case_lv_apartment;
	private int flag = 0;// 1:户型图选择 2：案例效果图选择
	private int width;
	/**
	 * The screen width in pixels, set in onCreate. Effect rows are item_wh wide and two thirds as
	 * tall, and the floor-plan preview is an (item_wh - 10) square: on a 1080-pixel screen that
	 * gives 1080 by 720 and 1070 by 1070.
	 */
	private int item_wh;
	/**
	 * Null from each pick until the upload replies with code 200, then the server path from msg.
	 * upLoadData sends it only when it is set.
	 */
	private String apartmentPath;
	/**
	 * Holds effect images that uploaded successfully, in the same order as the child rows of
	 * upload_case_ll. Deletion relies on that order to remove the matching view by index.
	 */
	private List<ImgDataBean> listImg = new ArrayList<ImgDataBean>();
	private LayoutInflater mInflater;
	/**
	 * The payload built from listImg at confirm time and serialized into the xgis parameter.
	 */
	private List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> myCase = new ArrayList<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_case);
		this.mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		item_wh = dm.widthPixels;
		// init looks up views in the layout set above, so it must run after setContentView.
		init();

	}

	private void init() {
		upload_case_btn_back = (ImageButton) findViewById(R.id.upload_case_btn_back);
		upload_case_btn_back.setOnClickListener(this);
		upload_case_btn_confirm = (Button) findViewById(R.id.upload_case_btn_confirm);
		upload_case_btn_confirm.setOnClickListener(this);
		upload_case_rl_name = (RelativeLayout) findViewById(R.id.upload_case_rl_name);
		upload_case_rl_name.setOnClickListener(this);
		upload_case_tv_name = (TextView) findViewById(R.id.upload_case_tv_name);
		upload_case_rl_apartment = (RelativeLayout) findViewById(R.id.upload_case_rl_apartment);
		upload_case_rl_apartment.setOnClickListener(this);
		upload_case_tv_apartment = (TextView) findViewById(R.id.upload_case_tv_apartment);
		upload_case_rl_design = (RelativeLayout) findViewById(R.id.upload_case_rl_design);
		upload_case_rl_design.setOnClickListener(this);
		upload_case_tv_design = (TextView) findViewById(R.id.upload_case_tv_design);
		upload_case_rl_money = (RelativeLayout) findViewById(R.id.upload_case_rl_money);
		upload_case_rl_money.setOnClickListener(this);
		upload_case_tv_money = (TextView) findViewById(R.id.upload_case_tv_money);
		upload_case_rl_apartments = (RelativeLayout) findViewById(R.id.upload_case_rl_apartments);
		upload_case_rl_apartments.setOnClickListener(this);
		upload_case_tv_apartments = (TextView) findViewById(R.id.upload_case_tv_apartments);
		upload_case_lv_apartment=(LinearLayout)findViewById(R.id.upload_case_lv_apartment);
		// The floor-plan preview block stays hidden until the first floor-plan photo comes back in
		// onActivityResult.
		upload_case_lv_apartment.setVisibility(View.GONE);
		upload_case_iv_apartment = (ImageView) findViewById(R.id.upload_case_iv_apartment);
		upload_case_et_apartment = (EditText) findViewById(R.id.upload_case_et_apartment);
		upload_case_rl_effect = (RelativeLayout) findViewById(R.id.upload_case_rl_effect);
		upload_case_rl_effect.setOnClickListener(this);
		upload_case_ll = (LinearLayout) findViewById(R.id.upload_case_ll);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_case_btn_back:
			finish();
			break;
		case R.id.upload_case_btn_confirm:
			// Captions are read from the EditTexts only at confirm time, so text typed after an
			// image was uploaded is still included.
			// myCase is rebuilt on every confirm.
			myCase.clear();
			for (int i = 0; i < listImg.size(); i++) {
				ImgDataBean imgDataBean = listImg.get(i);
				MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu modificationMyCase = new MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu();
				// A server path is always present here, because a bean only enters listImg after
				// its upload replied 200.
				modificationMyCase.setUrl(imgDataBean.getImgServerPath());
				modificationMyCase.setInfo(imgDataBean.getEt().getText()
						.toString());
				myCase.add(modificationMyCase);
			}
			upLoadData();
			break;
		case R.id.upload_case_rl_name:
			loadResidential();
			break;
		case R.id.upload_case_rl_apartment:
			loadApartment();
			break;
		case R.id.upload_case_rl_design:
			loadStyle();
			break;
		case R.id.upload_case_rl_money:
			loadMoney();
			break;
		case R.id.upload_case_rl_apartments:
			// flag records which image slot the returned photo fills; onActivityResult reads it
			// after the picker returns.
			flag = 1;
			TokenPhoto.showChooseItem(UploadCaseActivity.this, width);
			break;
		case R.id.upload_case_rl_effect:
			flag = 2;
			TokenPhoto.showChooseItem(UploadCaseActivity.this, width);
			break;
		}

	}

	/**
	 * 上传户型图图片接口
	 * 
	 * @param path
	 */
	public void apartmentLoadData(final String path) {
		// When offline nothing is sent, so apartmentPath stays null.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("tp", "xiaoguotu");
			// If the file cannot be attached, the exception is only printed and the request is
			// still sent without imgFile.
			try {
				params.put("imgFile", new File(path));
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/uploadFile", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							BaseBean baseBean = JSON.parseObject(
									response.toString(), BaseBean.class);
							if (baseBean.getCode().equals("200")) {
								apartmentPath = baseBean.getMsg();
							}
						}
					});
		}
	}

	/**
	 * 上传案例效果图接口
	 * 
	 * @param imgDataBean
	 */
	public void effetLoadData(final ImgDataBean imgDataBean) {
		// Unlike the floor plan, an effect image gets no on-screen row until the server accepts
		// it. When offline, or on a non-200 reply, the picked image is dropped.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("tp", "xiaoguotu");
			try {
				params.put("imgFile", new File(imgDataBean.getImgLocalPath()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/uploadFile", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							BaseBean baseBean = JSON.parseObject(
									response.toString(), BaseBean.class);
							if (baseBean.getCode().equals("200")) {
								imgDataBean.setImgServerPath(baseBean.getMsg());
								// The server path is stored before the row is built, so every
								// entry added to listImg carries it.
								initChildView(imgDataBean);
							}
						}
					});
		}
	}

	private void upLoadData() {
		// The launching intent is handed back unchanged with result code 1212, so the caller can
		// tell that a case was added.
		final Intent caseIntent = getIntent();
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			// The user id is read from preferences under the key "id", and is an empty string when
			// that key is absent.
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			// Each selection is sent as its displayed text, so a row the user never chose sends
			// whatever text the layout gives that TextView.
			params.put("an", upload_case_tv_name.getText().toString());
			params.put("hx", upload_case_tv_apartment.getText().toString());
			params.put("fg", upload_case_tv_design.getText().toString());
			params.put("fy", upload_case_tv_money.getText().toString());
			params.put("hxt", apartmentPath);
			params.put("hxti", upload_case_et_apartment.getText().toString());
			params.put("xgis", createParams(myCase));
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/anli/add", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							BaseBean baseBean = JSON.parseObject(
									response.toString(), BaseBean.class);
							// On any other code the activity stays open and shows no message, so
							// confirm can be pressed again.
							if (baseBean.getCode().equals("200")) {
								setResult(1212, caseIntent);
								Util.ToastMessage(context, "上传案例成功");
								finish();
							}
						}
					});
		}
	}

	/**
	 * Serializes the list with fastjson; an empty list gives "[]".
	 */
	public String createParams(List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> mycase) {
		JSONArray json = new JSONArray();
		json.addAll(mycase);
		return json.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns a different result code and changes nothing, so the previous
		// image and apartmentPath stay as they were.
		if (resultCode == RESULT_OK) {
			// Both branches below read the picked file from TokenPhoto.protraitPath after this
			// call.
			TokenPhoto.doResult(requestCode, data, false);
			if (flag == 1) {
			    upload_case_lv_apartment.setVisibility(View.VISIBLE);	
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						item_wh - 10, item_wh - 10);
				upload_case_iv_apartment.setLayoutParams(params);
				upload_case_iv_apartment.setImageBitmap(BitmapFactory
						.decodeFile(TokenPhoto.protraitPath));
				upload_case_tv_apartments.setText("修改户型图");
				// The old server path is cleared before the new upload starts, so the previous
				// image's path is not submitted alongside the new preview.
				apartmentPath = null;
				apartmentLoadData(TokenPhoto.protraitPath);
			} else if (flag == 2) {
				if (listImg.size() <= 10) {
					TokenPhoto.doResult(requestCode, data, false);
					ImgDataBean imgDataBean = new ImgDataBean();
					imgDataBean.setBitmap(BitmapFactory
							.decodeFile(TokenPhoto.protraitPath));
					imgDataBean.setImgLocalPath(TokenPhoto.protraitPath);
					effetLoadData(imgDataBean);
				}
				
			}

		}

	}

	/**
	 * Called only from a successful effect upload. It binds the row's views into the bean, then
	 * appends the bean and the row together, so listImg index i and child view i of upload_case_ll
	 * stay aligned.
	 */
	private void initChildView(ImgDataBean imgDataBean) {
		View childView = this.mInflater.inflate(R.layout.item_upload_img, null);
		final ImageView iv = (ImageView) childView.findViewById(R.id.item_iv);
		final ImageButton iv_del = (ImageButton) childView
				.findViewById(R.id.item_iv_del);
		// The tag records the list size at insertion; the delete handler matches the row by the
		// identity of its delete button, not by the tag, and stops at the first match.
		iv_del.setTag(listImg.size());
		iv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < listImg.size(); i++) {
					ImgDataBean imgDataBean = listImg.get(i);
					if (imgDataBean.getIv_del() == v) {
						listImg.remove(i);
						// removeViewAt(i) removes the right row only because rows and list entries
						// are always added and removed together.
						upload_case_ll.removeViewAt(i);
						break;
					}

				}

			}
		});

		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(
				item_wh, item_wh * 2 / 3);
		iv.setLayoutParams(iv_params);
		iv.setImageBitmap(imgDataBean.getBitmap());

		EditText et = (EditText) childView.findViewById(R.id.item_et);
		imgDataBean.setEt(et);
		imgDataBean.setIv(iv);
		imgDataBean.setIv_del(iv_del);
		listImg.add(imgDataBean);
		upload_case_ll.addView(childView);

	}

	/**
	 * 获取本地小区名称列表
	 */

	private void loadResidential() {
		// Posts an empty "an" filter and lists every returned name as a sheet item.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("an", "");
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getXiaoQu", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							final LocalOwnerResidentialBean data = JSON
									.parseObject(response.toString(),
											LocalOwnerResidentialBean.class);
							// A non-200 reply shows no dialog and no message.
							if (data.getCode().equals("200")) {
								ActionSheetDialog residentialDialog = new ActionSheetDialog(
										context);
								residentialDialog.builder();
								residentialDialog.setTitle("请选择小区");
								residentialDialog.setCancelable(false);
								residentialDialog.setCanceledOnTouchOutside(false);
								for (int i = 0; i < data.getList().size(); i++) {
									residentialDialog
											.addSheetItem(
													data.getList().get(i)
															.getName(),
													SheetItemColor.Blue,
													new OnSheetItemClickListener() {
														@Override
														public void onClick(
																int which) {
															// The sheet's index is treated as one-based: the
															// first item (which = 1) maps to list index 0.
															upload_case_tv_name
																	.setText(data
																			.getList()
																			.get(which - 1)
																			.getName());
														}
													});
								}
								residentialDialog.show();

							}
						}
					});
		}
	}

	/**
	 * 获取户型
	 */

	private void loadApartment() {
		// Fetches the whole config on every tap and uses only the first entry's floor-plan types.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getAllConfig", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							getAllConfigBean = JSON.parseObject(
									response.toString(),
									GetAllConfigBean.class);
							if (getAllConfigBean.getCode().equals("200")) {
								huxing = getAllConfigBean.getList().get(0)
										.getHuxing();
								ActionSheetDialog apartmentDialog = new ActionSheetDialog(
										context);
								apartmentDialog.builder();
								apartmentDialog.setTitle("请选择户型");
								apartmentDialog.setCancelable(false);
								apartmentDialog.setCanceledOnTouchOutside(false);
								for (int i = 0; i < huxing.size(); i++) {
									apartmentDialog
											.addSheetItem(
													huxing.get(i).getName(),
													SheetItemColor.Blue,
													new OnSheetItemClickListener() {
														@Override
														public void onClick(
																int which) {
															// Reads the huxing field at click time, shifting the
															// one-based sheet index down by one.
															upload_case_tv_apartment
																	.setText(huxing
																			.get(which - 1)
																			.getName());
														}
													});
								}
								apartmentDialog.show();

							}
						}
					});
		}
	}

	/**
	 * 获取设计风格
	 */
	private void loadStyle() {
		// Follows the same flow as loadApartment, but takes the style list (fengge) from config
		// entry 0.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/conf/getAllConfig", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							getAllConfigBean = JSON.parseObject(
									response.toString(),
									GetAllConfigBean.class);
							if (getAllConfigBean.getCode().equals("200")) {
								style = getAllConfigBean.getList().get(0)
										.getFengge();
								ActionSheetDialog styleDialog = new ActionSheetDialog(
										context);
								styleDialog.builder();
								styleDialog.setTitle("请选择设计风格");
								styleDialog.setCancelable(false);
								styleDialog.setCanceledOnTouchOutside(false);
								for (int i = 0; i < style.size(); i++) {
									styleDialog
											.addSheetItem(
													style.get(i).getName(),
													SheetItemColor.Blue,
													new OnSheetItemClickListener() {
														@Override
														public void onClick(
																int which) {
															upload_case_tv_design
																	.setText(style
																			.get(which - 1)
																			.getName());
														}
													});
								}
								styleDialog.show();

							}
						}
					});
		}
	}

	/**
	 * 获取设计费用
	 */
	private void loadMoney() {
		// Fetches the same config by GET with no parameters, and takes only the fee list (feiyong)
		// of entry 0.
		if (Util.isNetWorkConnected(context)) {
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getAllConfig",
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							getAllConfigBean = JSON.parseObject(
									response.toString(),
									GetAllConfigBean.class);
							if (getAllConfigBean.getCode().equals("200")) {
								feiyong = getAllConfigBean.getList().get(0)
										.getFeiyong();
								ActionSheetDialog moneyDialog = new ActionSheetDialog(
										context);
								moneyDialog.builder();
								moneyDialog.setTitle("请选择设计费用");
								moneyDialog.setCancelable(false);
								moneyDialog.setCanceledOnTouchOutside(false);
								for (int i = 0; i < feiyong.size(); i++) {
									moneyDialog
											.addSheetItem(
													feiyong.get(i).getName(),
													SheetItemColor.Blue,
													new OnSheetItemClickListener() {
														@Override
														public void onClick(
																int which) {
															upload_case_tv_money
																	.setText(feiyong
																			.get(which - 1)
																			.getName());
														}
													});
								}
								moneyDialog.show();

							}
						}
					});
		}
	}
}
