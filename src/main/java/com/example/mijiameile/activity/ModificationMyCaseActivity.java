/*
 * Screen for editing an existing case, identified by the "aid" extra: it fetches the case, fills
 * the form, and posts the edited form back to the server. The attribute dialogs each fetch the
 * config again and write the chosen name into a TextView. Picked images are uploaded at once, and
 * only their server paths are kept. The shared field flag tells onActivityResult which slot a
 * picked image belongs to. apartmentPath and listImg are filled by upload callbacks and read when
 * confirm runs upLoadData.
 */
package com.example.mijiameile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.mijiameile.adapter.ModificationMyCaseAdapter;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.GetAllConfigBean;
import com.example.mijiameile.bean.ImgDataBean;
import com.example.mijiameile.bean.MyCaseDetailsBean;
import com.example.mijiameile.custom.view.NoRollListView;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.TokenPhoto;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.ActionSheetDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModificationMyCaseActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton modification_mycase_btn_back;
	private Button modification_mycase_btn_confirm;
	private EditText modification_mycase_tv_name;
	private RelativeLayout modification_mycase_rl_apartment;
	private TextView modification_mycase_tv_apartment;
	private RelativeLayout modification_mycase_rl_design;
	private TextView modification_mycase_tv_design;
	private RelativeLayout modification_mycase_rl_money;
	private TextView modification_mycase_tv_money;
	private LinearLayout modification_mycase_lv_apartment;
	private ImageView modification_mycase_iv_apartment;
	private EditText modification_mycase_et_apartment;
	private RelativeLayout modification_mycase_rl_apartments;
	private TextView modification_mycase_tv_apartments;
	private RelativeLayout modification_mycase_rl_effect;
	private TextView modification_mycase_tv_effect;
	private NoRollListView modification_mycase_list;
	private LinearLayout modification_mycase_ll;

	/**
	 * Screen width in pixels, stored before init() runs; every image view is sized to this width
	 * by width * 2 / 3 (1080 gives 1080 x 720).
	 */
	private int width;
	
	private LayoutInflater mInflater;
	private GetAllConfigBean getAllConfigBean;
	/**
	 * These three lists are replaced on each successful config fetch; the sheet item callbacks
	 * read them later by index.
	 */
	private List<GetAllConfigBean.HuXing> huxing = new ArrayList<GetAllConfigBean.HuXing>();
	private List<GetAllConfigBean.FengGe> style = new ArrayList<GetAllConfigBean.FengGe>();
	private List<GetAllConfigBean.FeiYong> feiyong = new ArrayList<GetAllConfigBean.FeiYong>();
	/**
	 * Effect images returned by loadData; its size is the gate checked in onActivityResult and the
	 * tag given to each new delete button.
	 */
	private List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> list = new ArrayList<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu>();
	private int flag = 0;// 判断是修改户型图还是效果图
	private ModificationMyCaseAdapter modificationMyCaseAdapter;
	private MyCaseDetailsBean myCaseDetailsBean;
	/**
	 * Server path of the floor plan uploaded on this screen, set only by the apartmentLoadData
	 * callback and sent as "hxt".
	 */
	private String apartmentPath;
	/**
	 * Read from the intent in init() before loadData(), which sends it; upLoadData sends it again.
	 */
	private String aid;
	/**
	 * Effect images added on this screen whose upload returned "200"; each bean holds its caption
	 * EditText and delete button, and leaves the list when that button is tapped.
	 */
	private List<ImgDataBean> listImg = new ArrayList<ImgDataBean>();
	/**
	 * New effect entries built from listImg on confirm.
	 */
	private List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> myCase = new ArrayList<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu>();

	/**
	 * Full effect list sent as "xgis": the adapter's entries followed by myCase.
	 */
	private List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> total = new ArrayList<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modification_mycase);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Must be set before init(), which uses it to size the floor plan image.
		width = metrics.widthPixels;
		init();
	}

	private void init() {
		aid = getIntent().getStringExtra("aid");
		modification_mycase_btn_back = (ImageButton) findViewById(R.id.modification_mycase_btn_back);
		modification_mycase_btn_back.setOnClickListener(this);
		modification_mycase_btn_confirm = (Button) findViewById(R.id.modification_mycase_btn_confirm);
		modification_mycase_btn_confirm.setOnClickListener(this);
		modification_mycase_tv_name = (EditText) findViewById(R.id.modification_mycase_tv_name);
		// The name field is prefilled from the "residential" extra, so it has text before the
		// server response arrives.
		modification_mycase_tv_name.setText(getIntent().getStringExtra("residential"));
		modification_mycase_rl_apartment = (RelativeLayout) findViewById(R.id.modification_mycase_rl_apartment);
		modification_mycase_rl_apartment.setOnClickListener(this);
		modification_mycase_tv_apartment = (TextView) findViewById(R.id.modification_mycase_tv_apartment);
		modification_mycase_rl_design = (RelativeLayout) findViewById(R.id.modification_mycase_rl_design);
		modification_mycase_rl_design.setOnClickListener(this);
		modification_mycase_tv_design = (TextView) findViewById(R.id.modification_mycase_tv_design);
		modification_mycase_rl_money = (RelativeLayout) findViewById(R.id.modification_mycase_rl_money);
		modification_mycase_rl_money.setOnClickListener(this);
		modification_mycase_tv_money = (TextView) findViewById(R.id.modification_mycase_tv_money);
		modification_mycase_lv_apartment = (LinearLayout) findViewById(R.id.modification_mycase_lv_apartment);
		// Hidden until setValue() or a newly picked floor plan makes it visible.
		modification_mycase_lv_apartment.setVisibility(View.GONE);
		modification_mycase_iv_apartment = (ImageView) findViewById(R.id.modification_mycase_iv_apartment);
		ViewGroup.LayoutParams params = modification_mycase_iv_apartment.getLayoutParams();
		params.width = width;
		// Two-thirds of the width, matching the effect image rows built in initChildView.
		params.height = width * 2 / 3;
		modification_mycase_iv_apartment.setLayoutParams(params);
		modification_mycase_et_apartment = (EditText) findViewById(R.id.modification_mycase_et_apartment);
		modification_mycase_rl_apartments = (RelativeLayout) findViewById(R.id.modification_mycase_rl_apartments);
		modification_mycase_rl_apartments.setOnClickListener(this);
		modification_mycase_tv_apartments = (TextView) findViewById(R.id.modification_mycase_tv_apartments);
		modification_mycase_ll = (LinearLayout) findViewById(R.id.modification_mycase_ll);
		modification_mycase_rl_effect = (RelativeLayout) findViewById(R.id.modification_mycase_rl_effect);
		modification_mycase_rl_effect.setOnClickListener(this);
		modification_mycase_tv_effect = (TextView) findViewById(R.id.modification_mycase_tv_effect);
		modification_mycase_list = (NoRollListView) findViewById(R.id.modification_mycase_list);
		// Called last because its callback writes into the views found above.
		loadData();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modification_mycase_btn_back:
			finish();
			break;
		case R.id.modification_mycase_btn_confirm:
			// Each new image is turned into an entry with its server path and the caption as typed
			// at the moment confirm is pressed.
			// Both lists are rebuilt on every confirm.
			myCase.clear();
			total.clear();
			for (int i = 0; i < listImg.size(); i++) {
				ImgDataBean imgDataBean = listImg.get(i);
				// 先实例化
				MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu modificationMyCase = new MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu();
				modificationMyCase.setUrl(imgDataBean.getImgServerPath());
				modificationMyCase.setInfo(imgDataBean.getEt().getText()
						.toString());
				myCase.add(modificationMyCase);
			}
			// Runs after the loop because upLoadData adds myCase to total.
			upLoadData();
			break;
		case R.id.modification_mycase_rl_apartment:
			loadApartment();
			break;
		case R.id.modification_mycase_rl_design:
			loadStyle();
			break;
		case R.id.modification_mycase_rl_money:
			loadMoney();
			break;
		case R.id.modification_mycase_rl_apartments:
			// flag is set before the chooser opens, so the picked image is handled by the floor
			// plan branch of onActivityResult.
			flag = 1;
			TokenPhoto.showChooseItem(ModificationMyCaseActivity.this, width);
			break;
		case R.id.modification_mycase_rl_effect:
			// Value 2 routes the picked image to the effect image branch.
			flag = 2;
			TokenPhoto.showChooseItem(ModificationMyCaseActivity.this, width);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends every field as it currently reads; on code "200" it returns result 1212 to the caller
	 * and closes. Without a network, or on any other code, nothing happens and the screen stays
	 * open.
	 */
	private void upLoadData() {
		// Captured as final so the callback can pass the starting intent back through setResult.
		final Intent editIntent = getIntent();
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			// User id from preferences under "id", or "" if none is stored.
			params.put("ui",
					PreferenceUtils.getPrefString(context, "id", ""));
			params.put("aid", aid);// 案例id
			params.put("an", modification_mycase_tv_name.getText().toString());// 小区名称
			params.put("hx", modification_mycase_tv_apartment.getText()
					.toString());
			params.put("fg", modification_mycase_tv_design.getText().toString());
			params.put("fy", modification_mycase_tv_money.getText().toString());
			// hxt is apartmentPath as it stands now; if an upload is still running, its result is
			// not yet here.
			params.put("hxt", apartmentPath);
			params.put("hxti", modification_mycase_et_apartment.getText()
					.toString());
					// Order of "xgis": images kept in the adapter come first, then the ones added
					// on this screen.
					total.addAll(ModificationMyCaseAdapter.getXiaoguotu());
					total.addAll(myCase);
					// Serialized to a JSON array string, e.g. two entries give a two-element array
					// of url/info objects.
					params.put("xgis", createParams(total));
				
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/anli/updateAnLi", params, new jsonHttpResponseHandler() {
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						// 1212 is the result code the caller receives; the intent is the one this
						// screen was started with.
						setResult(1212,editIntent);
						Util.ToastMessage(context, "修改案例成功");
						finish();
					}
				}
			});
		}
	}

	/**
	 * Uploads the picked floor plan with tp "xiaoguotu"; on "200" the response msg is taken as the
	 * server path and stored in apartmentPath.
	 */
	public void apartmentLoadData(String path) {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("tp", "xiaoguotu");
			// If the file cannot be opened, the trace is printed and the post still goes out
			// without imgFile.
			try {
				params.put("imgFile", new File(path));
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/uploadFile", params, new jsonHttpResponseHandler() {
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						apartmentPath = baseBean.getMsg();
					}
				}
			});
		}
	}

	/**
	 * Same upload as apartmentLoadData, but for one effect image: on "200" the server path goes
	 * into the bean and initChildView shows it. An image whose upload fails never gets a row and
	 * never enters listImg.
	 */
	public void effetLoadData(final ImgDataBean imgDataBean) {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("tp", "xiaoguotu");
			try {
				params.put("imgFile", new File(imgDataBean.getImgLocalPath()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/uploadFile", params, new jsonHttpResponseHandler() {
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if (baseBean.getCode().equals("200")) {
						imgDataBean.setImgServerPath(baseBean.getMsg());
						initChildView(imgDataBean);
					}
				}
			});
		}
	}
	
	
	/**
	 * fastjson serializes each bean through its getters; an empty list gives "[]".
	 */
	public String createParams(List<MyCaseDetailsBean.MyCaseDetails.XiaoGuoTu> mycase) {  
		JSONArray json = new JSONArray();  
		json.addAll(mycase);
        return json.toString();  
	 } 

	// 相机，相册回调成功后的图片处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// Run before either branch reads TokenPhoto.protraitPath.
			TokenPhoto.doResult(requestCode, data,false);
			if (flag == 1) {// 户型图
				modification_mycase_lv_apartment.setVisibility(View.VISIBLE);
				modification_mycase_iv_apartment.setImageBitmap(BitmapFactory.decodeFile(TokenPhoto.protraitPath));
				modification_mycase_tv_apartments.setText("修改户型图");
				// Until the upload below returns "200", apartmentPath is null and "hxt" is not
				// sent, so the case keeps its old floor plan. Then it holds the server path.
				apartmentPath = null;
				// The upload callback sets apartmentPath only after this call has returned.
				apartmentLoadData(TokenPhoto.protraitPath);
			} else if (flag == 2) {// 效果图
				// Only images loaded by loadData count here, so with 11 loaded images every new
				// pick is ignored.
				if (list.size() <= 10) {
					TokenPhoto.doResult(requestCode, data,false);
					ImgDataBean imgDataBean = new ImgDataBean();
					imgDataBean.setBitmap(BitmapFactory.decodeFile(TokenPhoto.protraitPath));
					imgDataBean.setImgLocalPath(TokenPhoto.protraitPath);
					effetLoadData(imgDataBean);
				}
			}
		}
	}

	/**
	 * Builds one effect image row: an image sized width x width*2/3, a caption field and a delete
	 * button. The bean keeps references to all three, then joins listImg and the container in the
	 * same order.
	 */
	private void initChildView(ImgDataBean imgDataBean) {
		final View childView = mInflater.inflate(R.layout.item_modification_mycase, null);
		ImageView iv = (ImageView) childView.findViewById(R.id.item_modification_mycase_iv);
		ImageButton iv_del = (ImageButton) childView.findViewById(R.id.item_modification_mycase_del);
		iv_del.setTag(list.size());
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The row is found by comparing the tapped button with each bean's iv_del by
				// reference, so removal works whatever position the row now has.
				for (int i = 0; i < listImg.size(); i++) {
					// 找到被点击的删除按钮所属的效果图
					ImgDataBean imgDataBean_list = listImg.get(i);
					if (imgDataBean_list.getIv_del() == view) {
						listImg.remove(i);
						// childView is the row this listener was created for, so the view removed
						// matches the bean removed.
						modification_mycase_ll.removeView(childView);
						break;
					}
				}
			}
		});
		LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(width, width * 2 / 3);
		iv.setLayoutParams(iv_params);
		iv.setImageBitmap(imgDataBean.getBitmap());
		EditText et = (EditText) childView.findViewById(R.id.item_modification_mycase_et);
		// On confirm the caption is read live from this EditText.
		imgDataBean.setEt(et);
		imgDataBean.setIv(iv);
		imgDataBean.setIv_del(iv_del);
		listImg.add(imgDataBean);
		modification_mycase_ll.addView(childView);
	}

	/**
	 * 选择户型
	 */
	private void loadApartment() {
		if (Util.isNetWorkConnected(context)) {
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getAllConfig", new jsonHttpResponseHandler() {
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					getAllConfigBean = JSON.parseObject(response.toString(), GetAllConfigBean.class);
					if (getAllConfigBean.getCode().equals("200")) {
						// Reads the first config entry only; an empty list there throws here.
						huxing = getAllConfigBean.getList().get(0).getHuxing();
						ActionSheetDialog apartmentDialog = new ActionSheetDialog(context);
						apartmentDialog.builder();
						apartmentDialog.setTitle("请选择户型");
						apartmentDialog.setCancelable(false);
						apartmentDialog.setCanceledOnTouchOutside(false);
						for (int i = 0; i < huxing.size(); i++) {
							apartmentDialog.addSheetItem(huxing.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											// The item handler uses which - 1, so which 3 selects
											// huxing.get(2).
											modification_mycase_tv_apartment.setText(
													huxing.get(which - 1).getName());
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
	 * 选择设计风格
	 */
	private void loadStyle() {
		if (Util.isNetWorkConnected(context)) {
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getAllConfig", new jsonHttpResponseHandler() {
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					getAllConfigBean = JSON.parseObject(response.toString(), GetAllConfigBean.class);
					if (getAllConfigBean.getCode().equals("200")) {
						style = getAllConfigBean.getList().get(0).getFengge();
						ActionSheetDialog styleDialog = new ActionSheetDialog(context);
						styleDialog.builder();
						styleDialog.setTitle("请选择设计风格");
						styleDialog.setCancelable(false);
						styleDialog.setCanceledOnTouchOutside(false);
						for (int i = 0; i < style.size(); i++) {
							styleDialog.addSheetItem(style.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											// Same which - 1 mapping as the floor plan sheet.
											modification_mycase_tv_design.setText(style.get(which - 1).getName());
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
	 * 选择费用
	 */
	private void loadMoney() {
		if (Util.isNetWorkConnected(context)) {
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getAllConfig", new jsonHttpResponseHandler() {
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					getAllConfigBean = JSON.parseObject(response.toString(), GetAllConfigBean.class);
					if (getAllConfigBean.getCode().equals("200")) {
						feiyong = getAllConfigBean.getList().get(0).getFeiyong();
						ActionSheetDialog moneyDialog = new ActionSheetDialog(context);
						moneyDialog.builder();
						moneyDialog.setTitle("请选择设计费用");
						moneyDialog.setCancelable(false);
						moneyDialog.setCanceledOnTouchOutside(false);
						for (int i = 0; i < feiyong.size(); i++) {
							moneyDialog.addSheetItem(feiyong.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											modification_mycase_tv_money.setText(feiyong.get(which - 1).getName());
										}
									});
						}
						moneyDialog.show();
					}
				}
			});
		}
	}
	/**
	 * Posts aid and, on "200" with at least one entry, fills the form from the first entry and
	 * lists its effect images.
	 */
	public void loadData() {
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			params.put("aid", aid);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/anli/getAnLiById", params, new jsonHttpResponseHandler() {
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					myCaseDetailsBean = JSON.parseObject(response.toString(), MyCaseDetailsBean.class);
					if (myCaseDetailsBean.getCode().equals("200")
							&& myCaseDetailsBean.getList().size() > 0) {
						setValue();
						// list receives the elements, but the adapter gets the bean's own list, so
						// the two are different List objects.
						list.addAll(myCaseDetailsBean.getList().get(0).getXiaoguotu());
						modificationMyCaseAdapter = new ModificationMyCaseAdapter(context,
								myCaseDetailsBean.getList().get(0).getXiaoguotu());
						modification_mycase_list.setAdapter(modificationMyCaseAdapter);
						modificationMyCaseAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	/**
	 * Only called by loadData after the list is known to be non-empty; it shows the floor plan
	 * section and loads the saved image from its URL.
	 */
	private void setValue() {
		modification_mycase_lv_apartment.setVisibility(View.VISIBLE);
		modification_mycase_tv_apartments.setText("修改户型图");
		ImageLoader.getInstance().displayImage(myCaseDetailsBean.getList().get(0).getHuxingtu(), 
				modification_mycase_iv_apartment);
		modification_mycase_et_apartment.setText(myCaseDetailsBean.getList().get(0).getHuxing_info());
		modification_mycase_tv_apartment.setText(myCaseDetailsBean.getList().get(0).getHuxing());
		modification_mycase_tv_design.setText(myCaseDetailsBean.getList().get(0).getFengge());
		modification_mycase_tv_money.setText(myCaseDetailsBean.getList().get(0).getFeiyong());
	}	
	
	
	
}
