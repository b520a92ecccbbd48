/*
 * An Android screen for editing a profile. On start it lays out the form, fills the fields from
 * values kept in preferences, and fills the province/city/district wheels from data held in
 * inherited fields. Taps on rows open pickers that write straight into the TextViews: sheets for
 * sex, age and working years, the wheel panel for the city, and a multi-choice dialog whose
 * options come from the server config. Choosing a new portrait uploads it right away, and the
 * server's reply path is kept in imagePath. Confirm posts every field with that path and copies
 * the fields back into preferences only when the server returns code "200".
 */
package com.example.mijiameile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.GetAllConfigBean;
import com.example.mijiameile.bean.ImgDataBean;
import com.example.mijiameile.custom.view.CircleImageView;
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

public class ModifyHomeDivisionActivity extends BaseActivity implements
		View.OnClickListener,OnWheelChangedListener {

	private ImageButton modify_homedivision_btn_back;
	private CircleImageView modify_homedivision_portrait;
	private EditText modify_homedivision_et_name;
	private EditText modify_homedivision_et_nick;
	private EditText modify_homedivision_et_mobile;
	private EditText modify_homedivision_et_qq;
	private EditText modify_homedivision_et_zfb;
	private TextView modify_homedivision_tv_sex;
	private TextView modify_homedivision_tv_age;
	private TextView modify_homedivision_tv_city;
	private TextView modify_homedivision_tv_practitioners;
	private TextView modify_homedivision_tv_style;
	private EditText modify_homedivision_et_school;
	private EditText modify_homedivision_et_signature;
	private EditText modify_homedivision_et_resume;
	private LinearLayout modify_homedivision_ll_sex;
	private LinearLayout modify_homedivision_ll_age;
	private LinearLayout modify_homedivision_ll_city;
	private LinearLayout modify_homedivision_ll_practitioners;
	private LinearLayout modify_homedivision_ll_style;
	private Button modify_homedivision_btn_confirm;
	/**
	 * Screen width in pixels, read once in onCreate and passed to the photo chooser.
	 */
	private int width;
	private BaseBean baseBean;
	/**
	 * Server-side path of the last uploaded portrait, set only by a successful upload and sent as
	 * "lg" on confirm.
	 */
	private String imagePath;
	private String styles;
	/**
	 * Panel that holds the three address wheels. It is hidden at start, shown by the city row and
	 * hidden again by its own button.
	 */
	private LinearLayout modifyhomedivison_choosecity_layout;
	private String goodAt;
	/**
	 * Style names from the latest config response, in the same order as the style list.
	 */
	private String[] hobbies;
	/**
	 * Replaced by the style list of each config response that succeeds.
	 */
	private List<GetAllConfigBean.FengGe> style = new ArrayList<GetAllConfigBean.FengGe>();
	private Button modifyhomedivison_btn_choose_city;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_homedivision);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Stored so later portrait taps need not query the display metrics again.
		width = dm.widthPixels;
		// init must run before setUpData, because setUpData uses the wheel views that init looks
		// up.
		init();
		setUpData();
	}

	private void init() {
		modify_homedivision_btn_back = (ImageButton) findViewById(R.id.modify_homedivision_btn_back);
		modify_homedivision_btn_back.setOnClickListener(this);
		modify_homedivision_portrait = (CircleImageView) findViewById(R.id.modify_homedivision_portrait);
		modify_homedivision_portrait.setOnClickListener(this);
		modify_homedivision_ll_sex = (LinearLayout) findViewById(R.id.modify_homedivision_ll_sex);
		modify_homedivision_ll_sex.setOnClickListener(this);
		modify_homedivision_tv_sex = (TextView) findViewById(R.id.modify_homedivision_tv_sex);
		modify_homedivision_et_name = (EditText) findViewById(R.id.modify_homedivision_et_name);
		modify_homedivision_et_nick = (EditText) findViewById(R.id.modify_homedivision_et_nick);
		modify_homedivision_ll_age = (LinearLayout) findViewById(R.id.modify_homedivision_ll_age);
		modify_homedivision_ll_age.setOnClickListener(this);
		modify_homedivision_tv_age = (TextView) findViewById(R.id.modify_homedivision_tv_age);
		modify_homedivision_et_mobile = (EditText) findViewById(R.id.modify_homedivision_et_mobile);
		modify_homedivision_et_qq = (EditText) findViewById(R.id.modify_homedivision_et_qq);
		modify_homedivision_et_zfb = (EditText) findViewById(R.id.modify_homedivision_et_zfb);
		modify_homedivision_ll_city = (LinearLayout) findViewById(R.id.modify_homedivision_ll_city);
		modify_homedivision_ll_city.setOnClickListener(this);
		modify_homedivision_tv_city = (TextView) findViewById(R.id.modify_homedivision_tv_city);
		modify_homedivision_ll_practitioners = (LinearLayout) findViewById(R.id.modify_homedivision_ll_practitioners);
		modify_homedivision_ll_practitioners.setOnClickListener(this);
		modify_homedivision_tv_practitioners = (TextView) findViewById(R.id.modify_homedivision_tv_practitioners);
		modify_homedivision_et_school = (EditText) findViewById(R.id.modify_homedivision_et_school);
		modify_homedivision_ll_style = (LinearLayout) findViewById(R.id.modify_homedivision_ll_style);
		modify_homedivision_ll_style.setOnClickListener(this);
		modify_homedivision_tv_style = (TextView) findViewById(R.id.modify_homedivision_tv_style);
		modify_homedivision_et_signature = (EditText) findViewById(R.id.modify_homedivision_et_signature);
		modify_homedivision_et_resume = (EditText) findViewById(R.id.modify_homedivision_et_resume);
		modify_homedivision_btn_confirm = (Button) findViewById(R.id.modify_homedivision_btn_confirm);
		modify_homedivision_btn_confirm.setOnClickListener(this);
		modifyhomedivison_choosecity_layout = (LinearLayout) findViewById(R.id.modifyhomedivison_choosecity_layout);
		// The wheel panel starts hidden, so the city row keeps the stored text until it is tapped.
		modifyhomedivison_choosecity_layout.setVisibility(View.GONE);
		modifyhomedivison_btn_choose_city = (Button) findViewById(R.id.modifyhomedivison_btn_choose_city);
		modifyhomedivison_btn_choose_city.setOnClickListener(this);
		mViewProvince = (WheelView) findViewById(R.id.item_modifyhomedivison_city_province);
		mViewCity = (WheelView) findViewById(R.id.item_modifyhomedivison_city_city);
		mViewDistrict = (WheelView) findViewById(R.id.item_modifyhomedivison_city_district);
		// All three wheels report to onChanged, which keeps the lower wheels and the city text in
		// step.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		// Fills the form from preferences. setUpData later fills the wheels without touching the
		// city text, so the stored city stays shown until a wheel turns.
		getValue();
	}

	private void getValue() {
		// With a null default, an absent logo shows the bundled picture; otherwise the stored
		// value is loaded as an image location.
		if ((PreferenceUtils.getPrefString(context, "logo", null) == null)) {
			modify_homedivision_portrait.setImageResource(R.drawable.img_man);
		} else {
			ImageLoader.getInstance().displayImage(PreferenceUtils.getPrefString(context, "logo", ""), modify_homedivision_portrait);
		}
		modify_homedivision_tv_sex.setText(PreferenceUtils.getPrefString(context, "sex", ""));
		modify_homedivision_et_name.setText(PreferenceUtils.getPrefString(context, "name", ""));
		modify_homedivision_et_nick.setText(PreferenceUtils.getPrefString(context, "nick", ""));
		modify_homedivision_tv_age.setText(PreferenceUtils.getPrefString(context, "age", ""));
		modify_homedivision_et_mobile.setText(PreferenceUtils.getPrefString(context, "phone", ""));
		modify_homedivision_et_qq.setText(PreferenceUtils.getPrefString(context, "qq", ""));
		modify_homedivision_et_zfb.setText(PreferenceUtils.getPrefString(context, "zhifubao", ""));
		modify_homedivision_tv_city.setText(PreferenceUtils.getPrefString(context, "chengshi", ""));
		modify_homedivision_tv_practitioners.setText(PreferenceUtils.getPrefString(context, "congye", ""));
		modify_homedivision_et_school.setText(PreferenceUtils.getPrefString(context, "biyeyuanxiao", ""));
		modify_homedivision_tv_style.setText(PreferenceUtils.getPrefString(context, "fenggegongzong", ""));
		modify_homedivision_et_signature.setText(PreferenceUtils.getPrefString(context, "qianming", ""));
		modify_homedivision_et_resume.setText(PreferenceUtils.getPrefString(context, "jieshao", ""));
	}
	
	/**
	 * Saves fields under the same keys getValue reads, so the next visit shows what the server
	 * accepted. It is called only from the success branch of loadData.
	 */
	private void setValue() {
		PreferenceUtils.setPrefString(context, "sex", modify_homedivision_tv_sex.getText().toString());
		PreferenceUtils.setPrefString(context, "name", modify_homedivision_et_name.getText().toString());
		PreferenceUtils.setPrefString(context, "nick", modify_homedivision_et_nick.getText().toString());
		PreferenceUtils.setPrefString(context, "age", modify_homedivision_tv_age.getText().toString());
		PreferenceUtils.setPrefString(context, "phone", modify_homedivision_et_mobile.getText().toString());
		PreferenceUtils.setPrefString(context, "qq", modify_homedivision_et_qq.getText().toString());
		PreferenceUtils.setPrefString(context, "zhifubao", modify_homedivision_et_zfb.getText().toString());
		PreferenceUtils.setPrefString(context, "chengshi", modify_homedivision_tv_city.getText().toString());
		PreferenceUtils.setPrefString(context, "congye", modify_homedivision_tv_practitioners.getText().toString());
		PreferenceUtils.setPrefString(context, "biyeyuanxiao", modify_homedivision_et_school.getText().toString());
		PreferenceUtils.setPrefString(context, "fenggegongzong", modify_homedivision_tv_style.getText().toString());
		PreferenceUtils.setPrefString(context, "qianming", modify_homedivision_et_signature.getText().toString());
		PreferenceUtils.setPrefString(context, "zhifubao", modify_homedivision_et_zfb.getText().toString());
		PreferenceUtils.setPrefString(context, "jieshao", modify_homedivision_et_resume.getText().toString());
	}

	@Override
	public void onClick(View v) {
		// Each clickable view from init is dispatched by id. Picker results go into TextViews and
		// are read back only when confirm is pressed.
		switch (v.getId()) {
		case R.id.modify_homedivision_btn_back:
			finish();
			break;
		case R.id.modify_homedivision_portrait:
			// Opens the photo chooser; the chosen picture comes back through onActivityResult.
			TokenPhoto.showChooseItem(ModifyHomeDivisionActivity.this, width);
			break;
		case R.id.modify_homedivision_ll_sex:
			ActionSheetDialog sex_mSheetDialog = new ActionSheetDialog(ModifyHomeDivisionActivity.this);
			sex_mSheetDialog.builder();
			sex_mSheetDialog.setTitle("请选择");
			sex_mSheetDialog.setCancelable(false);
			sex_mSheetDialog.setCanceledOnTouchOutside(false);
			sex_mSheetDialog
					.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									modify_homedivision_tv_sex.setText("男");
								}
							});
			sex_mSheetDialog
					.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									modify_homedivision_tv_sex.setText("女");
								}
							});
			sex_mSheetDialog.show();
			break;
		case R.id.modify_homedivision_ll_age:
			ActionSheetDialog age_mSheetDialog = new ActionSheetDialog(ModifyHomeDivisionActivity.this);
			age_mSheetDialog.builder();
			age_mSheetDialog.setTitle("请选择");
			age_mSheetDialog.setCancelable(false);
			age_mSheetDialog.setCanceledOnTouchOutside(false);
			// Adds 55 items labelled 20 to 74. The listener ignores the loop variable and works
			// from which.
			for(int i =20; i< 75; i++) {
				age_mSheetDialog
				.addSheetItem(String.valueOf(i), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The label is rebuilt from which rather than read from the item:
								// which 1 gives "20", which 2 gives "21".
								modify_homedivision_tv_age.setText(String.valueOf(which+19));
							}
						});
			}
			age_mSheetDialog.show();
			break;
		case R.id.modify_homedivision_ll_city:
			// Only shows the panel; the city text then follows every wheel change through
			// showSelectedResult.
			modifyhomedivison_choosecity_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.modify_homedivision_ll_practitioners:
			ActionSheetDialog work_year_mSheetDialog = new ActionSheetDialog(ModifyHomeDivisionActivity.this);
			work_year_mSheetDialog.builder();
			work_year_mSheetDialog.setTitle("请选择");
			work_year_mSheetDialog.setCancelable(false);
			work_year_mSheetDialog.setCanceledOnTouchOutside(false);
			// Adds 31 items labelled 0 to 30.
			for(int i = 0; i<31;i++) {
				work_year_mSheetDialog
				.addSheetItem(String.valueOf(i), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Derived from which: which 1 gives "0" and which 31 gives "30".
								modify_homedivision_tv_practitioners.setText(String.valueOf(which-1));
							}
						});
			}
			work_year_mSheetDialog.show();
			break;
		case R.id.modify_homedivision_ll_style:
			// Fetches the config on every tap; the style dialog opens only when the response
			// arrives.
			loadConfigure();
			break;
		case R.id.modify_homedivision_btn_confirm:
			loadData();
			break;
		case R.id.modifyhomedivison_btn_choose_city:
			// Only hides the panel, because the city text was already written while the wheels
			// turned.
			modifyhomedivison_choosecity_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	
	// 点击提交按钮以后请求数据
	public void loadData() {
		// The launching intent is sent back unchanged as result data on success.
		final Intent editIntent = getIntent(); // 获取发送请求的意图
		if (Util.isNetWorkConnected(context)) { // 判断是否有网络
			RequestParams params = new RequestParams(); //创建请求对象
			// The user id comes from preferences, not from a form field.
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			// lg carries the value imagePath holds at confirm time. That is the path from the last
			// successful upload in this activity, or null if none finished.
			params.put("lg", imagePath);
			params.put("sx", modify_homedivision_tv_sex.getText().toString());
			params.put("un", modify_homedivision_et_name.getText().toString());
			params.put("ni", modify_homedivision_et_nick.getText().toString());
			params.put("ag", modify_homedivision_tv_age.getText().toString());
			params.put("ph", modify_homedivision_et_mobile.getText().toString());
			params.put("qq", modify_homedivision_et_qq.getText().toString());
			params.put("zfb", modify_homedivision_et_zfb.getText().toString());
			params.put("cs", modify_homedivision_tv_city.getText().toString());
			params.put("cy", modify_homedivision_tv_practitioners.getText().toString());
			params.put("yx", modify_homedivision_et_school.getText().toString());
			// The style text keeps the dialog's separator; the request uses "|", so "A、B、" is sent
			// as "A|B|".
			String style1 = modify_homedivision_tv_style.getText().toString().replace("、", "|");
			params.put("gf", style1);
			params.put("qm", modify_homedivision_et_signature.getText().toString());
			params.put("js", modify_homedivision_et_resume.getText().toString());

			// 执行post方法
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/updateInfo", params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject arg0) {
					//父类的成功代码执行
					super.onSuccess(arg0);
					//Json解析数据
					baseBean = JSON.parseObject(arg0.toString(), BaseBean.class);
					//判断状态码 是否符合要求
					if (baseBean.getCode().equals("200")) {
						// Preferences change only after the server returns "200". Any other code
						// leaves the stored profile and the screen as they were, with no message.
						// When offline, nothing is sent at all.
						setValue();
						//设置意图对象需要传递的值
						setResult(1212, editIntent);
						//弹出message给用户查看
						Util.ToastMessage(context, "修改成功");
						//finish本界面、或者本次请求，返回之前的界面
						finish();					
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed pick or capture is handled; a cancelled chooser leaves the portrait as
		// it was.
		if (resultCode == RESULT_OK) {
			// doResult must run first, because the next line decodes the file at
			// TokenPhoto.protraitPath.
			TokenPhoto.doResult(requestCode, data, false);
			modify_homedivision_portrait.setImageBitmap(BitmapFactory
					.decodeFile(TokenPhoto.protraitPath));
			ImgDataBean imgDataBean = new ImgDataBean();
			imgDataBean.setImgLocalPath(TokenPhoto.protraitPath);
			// The upload starts at once; confirm uses the returned path only if this upload has
			// finished by then.
			UploadAvatarData(imgDataBean);
		}
	}

	public void UploadAvatarData(ImgDataBean imgDataBean) {

		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			// "tp" is sent as the fixed value "xiaoguotu" with every portrait upload.
			params.put("tp", "xiaoguotu");
			File file = null;
			try {
				file = new File(imgDataBean.getImgLocalPath());
				// If adding the file throws, the exception is only printed and the post still goes
				// out without "imgFile".
				params.put("imgFile", file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/uploadFile",params, new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					BaseBean baseBean = JSON.parseObject(arg0.toString(),BaseBean.class);
					if (baseBean.getCode().equals("200")) {
					
						// The server returns the stored path in msg. It is saved as "logo" at
						// once, so getValue shows the new portrait next time even if confirm is
						// never pressed.
						imagePath = baseBean.getMsg();
						PreferenceUtils.setPrefString(context, "logo", baseBean.getMsg());
					}
				}

			});
		}

	}
	private void setUpData() {
		// The province data must be loaded before the province adapter is built from
		// mProvinceDatas.
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		// updateCities already calls updateAreas, so after these calls the city and district
		// wheels match province item 0.
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change cascades: updateCities resets the city wheel, which resets the
		// district wheel, and then the text is refreshed.
		if (wheel == mViewProvince) {
			updateCities();
			showSelectedResult();
		} else if (wheel == mViewCity) {
			updateAreas();
			showSelectedResult();
		} else if (wheel == mViewDistrict) {
			// The district index is looked up in the current city's array, and the zip code is
			// keyed by the district name.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
			showSelectedResult();
		}
	}
	
	private void showSelectedResult() {
		modify_homedivision_tv_city.setText(mCurrentProviceName
				+ mCurrentCityName);
		// The text is capped at 14 characters plus "...": a 16-character province and city becomes
		// its first 14 characters and "...", 17 in all. This capped text is what confirm sends and
		// saves.
		if(modify_homedivision_tv_city.getText().length() > 14) {
			String place = modify_homedivision_tv_city.getText().toString().substring(0, 14);
			modify_homedivision_tv_city.setText(place + "...");
		}
	}

	private void updateViewDistrict() {
		int pCurrent = mViewDistrict.getCurrentItem();
		// Sets the current district name from the district wheel's position within the current
		// city's list.
		mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentDistrictName);
		
	}
	
	
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// The city wheel's index is taken within the current province's city array.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A city without districts gets one blank entry, so the wheel still has an item 0.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// Reset to 0 so the index stays inside the new, possibly shorter array.
		mViewDistrict.setCurrentItem(0);
		
		updateViewDistrict();
	}
	
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// The province index selects a name, and that name is the key for the city lookup.
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Reset to 0 for the same reason as in updateAreas, before the districts are rebuilt.
		mViewCity.setCurrentItem(0);
		updateAreas();
		
	}
	private void loadConfigure(){
		if (Util.isNetWorkConnected(this)) { // 判断是否有网络
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getAllConfig",new jsonHttpResponseHandler(){
				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
						GetAllConfigBean getAllConfigBean = JSON.parseObject(arg0.toString(), GetAllConfigBean.class);
						if (getAllConfigBean.getCode().equals("200")) {
							// Styles are read from the first entry of the config list, so the
							// response must hold at least one entry.
							style = getAllConfigBean.getList().get(0).getFengge();
							// hobbies is rebuilt to match style index for index, so a dialog
							// position maps straight to a style name.
							hobbies = new String[style.size()];
							for(int i = 0; i<style.size(); i++) {
								System.out.println(style.get(i).getName());
								hobbies[i] = style.get(i).getName();
							}
							getType(hobbies);
						} else {
							// A non-"200" reply shows the server's msg, and no dialog opens.
							Util.ToastMessage(context, getAllConfigBean.getMsg());
						}
				}
			});
		}
	}
	/**
	 * A multi-choice dialog of style names that writes the chosen names, each followed by "、",
	 * into the style TextView as the user ticks.
	 */
	public void getType(final String[] hobbies) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择风格");
		// Passing null for checked items starts every box unticked, whatever the style text shows
		// now.
		builder.setMultiChoiceItems(hobbies, null, new DialogInterface.OnMultiChoiceClickListener() {

			// The buffer belongs to this one dialog, so each opening starts from an empty
			// selection.
			StringBuffer sb = new StringBuffer(100);

			@Override
			public void onClick(DialogInterface dialog, int which,
					boolean isChecked) {
				if (isChecked)
					sb.append(hobbies[which] + "、");
				else // 取消勾选时去掉该风格
					sb = new StringBuffer(("、" + sb).replace("、" + hobbies[which] + "、", "、").substring(1));
				goodAt = sb.toString();
				goodAt = goodAt.replace("、", "|");
				
				styles = sb.toString();
				// The TextView is updated on every tap, so the first tick replaces the earlier
				// text. Both buttons do nothing, so Cancel does not undo the picks.
				modify_homedivision_tv_style.setText(sb.toString());

			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}
}
