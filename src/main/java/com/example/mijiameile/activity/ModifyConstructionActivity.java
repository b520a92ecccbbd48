/*
 * Lets the user edit a stored worker profile. getValue fills the form from preference strings.
 * Action sheet dialogs and a three-wheel province/city/district picker change the fields. loadData
 * posts every field to the server; only on a "200" reply does setValue write the fields back to
 * preferences, set result 1212 and close. A new portrait is chosen through TokenPhoto and uploaded
 * on its own, and the returned path is kept in imagePath so the next update can send it as "lg".
 * FLAG, shared between the click handler and the wheel callbacks, decides which text view the
 * picker writes to.
 */
package com.example.mijiameile.activity;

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

/**
 * The activity is both the click listener for every tappable row and button and the change
 * listener for the three picker wheels, so all UI events arrive at onClick or onChanged.
 */
public class ModifyConstructionActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener {

	
	private ImageButton modify_construction_btn_back;
	private Button modify_construction_btn_confirm;
	private CircleImageView modify_construction_portrait;
	private LinearLayout modify_construction_ll_sex,modify_construction_ll_age,
						 modify_construction_ll_practitioners,modify_construction_ll_city,
						 modify_construction_ll_origin,modify_construction_ll_foreman;
	private EditText modify_construction_et_name,modify_construction_et_nick,
		 			 modify_construction_et_mobile,modify_construction_et_qq,
		 			 modify_construction_et_signature,modify_construction_et_resume;
	private TextView modify_construction_tv_sex,modify_construction_tv_age,
					 modify_construction_tv_city,modify_construction_tv_practitioners,
					 modify_construction_tv_origin,modify_construction_tv_foreman;
	/**
	 * Screen width in pixels, read once in onCreate and passed to TokenPhoto when the portrait is
	 * tapped.
	 */
	private int width;
	private String[] hobbies;
	private String goodAt;
	private List<GetAllConfigBean.FengGe> style = new ArrayList<GetAllConfigBean.FengGe>();
	/**
	 * Holds the parsed reply of the last successful update request; it is replaced on each reply.
	 */
	private BaseBean baseBean;
	/**
	 * Server path of the uploaded portrait. It stays null until an upload returns "200", and
	 * loadData sends it as "lg" whatever its value is.
	 */
	private String imagePath;
	
	//联动选择
	private WheelView mViewProvince,mViewCity,mViewDistrict;
	private LinearLayout construction_choosecity_layout;
	private Button construction_choose_confirm;
    /**
     * Starts at 0. Tapping the city row sets 1 and tapping the origin row sets 2.
     * showSelectedResult writes to the city or origin text only for those two values and ignores
     * wheel moves otherwise.
     */
    private int FLAG = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_construction);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;                   
		// init must run before setUpData, because setUpData gives adapters to the wheel views that
		// init looks up.
		init();
		setUpData();
	}
	
	private void init() {
		modify_construction_btn_back= (ImageButton) findViewById(R.id.modify_construction_btn_back);
		modify_construction_btn_back.setOnClickListener(this);
		modify_construction_portrait = (CircleImageView) findViewById(R.id.modify_construction_portrait);
		modify_construction_portrait.setOnClickListener(this);
		modify_construction_ll_sex = (LinearLayout) findViewById(R.id.modify_construction_ll_sex);
		modify_construction_ll_sex.setOnClickListener(this);
		modify_construction_tv_sex = (TextView) findViewById(R.id.modify_construction_tv_sex);
		modify_construction_et_name = (EditText) findViewById(R.id.modify_construction_et_name);
		modify_construction_et_nick = (EditText) findViewById(R.id.modify_construction_et_nick);
		modify_construction_ll_age = (LinearLayout) findViewById(R.id.modify_construction_ll_age);
		modify_construction_ll_age.setOnClickListener(this);
		modify_construction_tv_age = (TextView) findViewById(R.id.modify_construction_tv_age);
		modify_construction_et_mobile = (EditText) findViewById(R.id.modify_construction_et_mobile);
		modify_construction_et_qq = (EditText) findViewById(R.id.modify_construction_et_qq);
		modify_construction_ll_city = (LinearLayout) findViewById(R.id.modify_construction_ll_city);
		modify_construction_ll_city.setOnClickListener(this);
		modify_construction_tv_city = (TextView) findViewById(R.id.modify_construction_tv_city);
		modify_construction_ll_practitioners = (LinearLayout) findViewById(R.id.modify_construction_ll_practitioners);
		modify_construction_ll_practitioners.setOnClickListener(this);
		modify_construction_tv_practitioners = (TextView) findViewById(R.id.modify_construction_tv_practitioners);
		modify_construction_ll_foreman = (LinearLayout) findViewById(R.id.modify_construction_ll_foreman);
		modify_construction_ll_foreman.setOnClickListener(this);
		modify_construction_tv_foreman = (TextView) findViewById(R.id.modify_construction_tv_foreman);
		modify_construction_ll_origin = (LinearLayout) findViewById(R.id.modify_construction_ll_origin);
		modify_construction_ll_origin.setOnClickListener(this);
		modify_construction_tv_origin = (TextView) findViewById(R.id.modify_construction_tv_origin);
		modify_construction_et_signature = (EditText) findViewById(R.id.modify_construction_et_signature);
		modify_construction_et_resume = (EditText) findViewById(R.id.modify_construction_et_resume);
		modify_construction_btn_confirm = (Button) findViewById(R.id.modify_construction_btn_confirm);
		modify_construction_btn_confirm.setOnClickListener(this);
		// Runs only after the portrait and every form view above have been found, since it writes
		// into each of them.
		getValue();
		//初始化城市选择控件
        construction_choosecity_layout = (LinearLayout) findViewById(R.id.construction_choosecity_layout);
        // The picker starts hidden. The city and origin rows show it, and its confirm button hides
        // it again.
        construction_choosecity_layout.setVisibility(View.GONE);
        
        construction_choose_confirm = (Button) findViewById(R.id.construction_choose_confirm);
        construction_choose_confirm.setOnClickListener(this);
        
        mViewProvince = (WheelView) findViewById(R.id.item_construction_city_province);
        mViewCity = (WheelView) findViewById(R.id.item_construction_city_city);
        mViewDistrict = (WheelView) findViewById(R.id.item_construction_city_district);
        // All three wheels report to onChanged, which cascades province changes to cities and city
        // changes to districts.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
	}
	/**
	 * A null "logo" preference shows the default drawable. Any stored value, even an empty one, is
	 * handed to ImageLoader instead.
	 */
	private void getValue() {

		if(PreferenceUtils.getPrefString(context, "logo", null) == null){
			modify_construction_portrait.setImageResource(R.drawable.img_man);
		}else{
			ImageLoader.getInstance().displayImage(PreferenceUtils.getPrefString(context, "logo", ""),
					modify_construction_portrait);
   		}

		modify_construction_tv_sex.setText(PreferenceUtils.getPrefString(context, "sex", ""));
		modify_construction_et_name.setText(PreferenceUtils.getPrefString(context, "name", ""));
		modify_construction_et_nick.setText(PreferenceUtils.getPrefString(context, "nick", ""));
		modify_construction_tv_age.setText(PreferenceUtils.getPrefString(context, "age", ""));
		modify_construction_et_mobile.setText(PreferenceUtils.getPrefString(context, "phone", ""));
		modify_construction_et_qq.setText(PreferenceUtils.getPrefString(context, "qq", ""));
		modify_construction_tv_city.setText(PreferenceUtils.getPrefString(context, "chengshi", ""));
		modify_construction_tv_practitioners.setText(PreferenceUtils.getPrefString(context, "congye", ""));
		// Only the exact string "0" shows "否". An empty or missing value shows "是".
		if(PreferenceUtils.getPrefString(context, "isgongzhang", "").equals("0")){
			modify_construction_tv_foreman.setText("否");
		}else{
			modify_construction_tv_foreman.setText("是");
		}
		modify_construction_tv_origin.setText(PreferenceUtils.getPrefString(context, "jiguan", ""));
		modify_construction_et_signature.setText(PreferenceUtils.getPrefString(context, "qianming", ""));
		modify_construction_et_resume.setText(PreferenceUtils.getPrefString(context, "jieshao", ""));
	}

	/**
	 * Mirrors getValue key for key, except "logo", which UploadAvatarData already stores when its
	 * upload succeeds.
	 */
	private void setValue() {
		PreferenceUtils.setPrefString(context, "name", modify_construction_et_name.getText().toString());
		PreferenceUtils.setPrefString(context, "nick", modify_construction_et_nick.getText().toString());
		PreferenceUtils.setPrefString(context, "qianming", modify_construction_et_signature.getText().toString());
		PreferenceUtils.setPrefString(context, "phone", modify_construction_et_mobile.getText().toString());
		PreferenceUtils.setPrefString(context, "qq", modify_construction_et_qq.getText().toString());
		PreferenceUtils.setPrefString(context, "jieshao", modify_construction_et_resume.getText().toString());
		PreferenceUtils.setPrefString(context, "sex", modify_construction_tv_sex.getText().toString());
		PreferenceUtils.setPrefString(context, "age", modify_construction_tv_age.getText().toString());
		PreferenceUtils.setPrefString(context, "chengshi", modify_construction_tv_city.getText().toString());
		PreferenceUtils.setPrefString(context, "congye", modify_construction_tv_practitioners.getText().toString());
		// Converts the display text back to the stored form: "否" becomes "0" and anything else
		// becomes "1", so a round trip through getValue gives back the same flag.
		PreferenceUtils.setPrefString(context, "isgongzhang", modify_construction_tv_foreman.getText().toString().equals("否") ? "0" : "1");
		PreferenceUtils.setPrefString(context, "jiguan", modify_construction_tv_origin.getText().toString());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_construction_btn_back:
				finish();
				break;
			case R.id.modify_construction_portrait:
				// The chosen image comes back through onActivityResult, not through this call.
				TokenPhoto.showChooseItem(this, width);
				break;
			case R.id.modify_construction_ll_sex:
				ActionSheetDialog sexbuilder = new ActionSheetDialog(this);
				sexbuilder.builder();
				sexbuilder.setTitle("请选择");
				sexbuilder.setCancelable(false);
				sexbuilder.setCanceledOnTouchOutside(false);
				sexbuilder.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								modify_construction_tv_sex.setText("男");
							}

				});
				sexbuilder.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								modify_construction_tv_sex.setText("女");
							}

				});
				sexbuilder.show();
				break;
			case R.id.modify_construction_ll_age:
				ActionSheetDialog ageDialog = new ActionSheetDialog(this);
				ageDialog.builder();
				ageDialog.setTitle("请选择");
				ageDialog.setCancelable(false);
				ageDialog.setCanceledOnTouchOutside(false);
				// Adds 55 items labelled 20 through 74.
				for(int i = 20 ; i < 75 ; i++){
					ageDialog.addSheetItem(String.valueOf(i), ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The text comes from the clicked position which plus 19, not
									// from the loop variable: which = 1 gives "20" and which = 55
									// gives "74".
									modify_construction_tv_age.setText(String.valueOf(which+19));
								}

					});
				}
				ageDialog.show();
				break;
			case R.id.modify_construction_ll_city:
				// FLAG is set before the picker is shown so wheel changes land in the city text.
				// The same picker layout also serves the origin row.
				FLAG = 1;
				construction_choosecity_layout.setVisibility(View.VISIBLE);
				break;
			case R.id.modify_construction_ll_practitioners:
				ActionSheetDialog in_jobbuilder = new ActionSheetDialog(this);
				in_jobbuilder.builder();
				in_jobbuilder.setTitle("请选择");
				in_jobbuilder.setCancelable(false);
				in_jobbuilder.setCanceledOnTouchOutside(false);
				// Adds 31 items labelled 0 through 30.
				for(int i = 0 ; i < 31 ; i++){
					in_jobbuilder.addSheetItem(String.valueOf(i), ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The text is which minus 1: which = 1 gives "0" and which =
									// 31 gives "30".
									modify_construction_tv_practitioners.setText(String.valueOf(which-1));;
								}

					});
				}
				in_jobbuilder.show();
				break;
			case R.id.modify_construction_ll_foreman:
				ActionSheetDialog is_foremanbuilder = new ActionSheetDialog(this);
				is_foremanbuilder.builder();
				is_foremanbuilder.setTitle("请选择");
				is_foremanbuilder.setCancelable(false);
				is_foremanbuilder.setCanceledOnTouchOutside(false);
				is_foremanbuilder.addSheetItem("是", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								modify_construction_tv_foreman.setText("是");
							}

				});
				is_foremanbuilder.addSheetItem("否", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								modify_construction_tv_foreman.setText("否");
							}

				});
				is_foremanbuilder.show();
				break;
			case R.id.modify_construction_ll_origin:
				// FLAG 2 sends picker results to the origin text instead of the city text.
				FLAG = 2;
				construction_choosecity_layout.setVisibility(View.VISIBLE);
				break;
			case R.id.modify_construction_btn_confirm:
				loadData();
				break;
			case R.id.construction_choose_confirm:
				// Only hides the picker. The text views were already updated by onChanged as the
				// wheels moved, so if the user opens the picker and confirms without scrolling,
				// the field keeps its old text. FLAG is not reset.
				construction_choosecity_layout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * When there is no network, nothing is sent and no message is shown. A reply code other than
	 * "200" leaves the form open, with preferences unchanged and no message.
	 */
	public void loadData() {
		// Captured as final so the anonymous callback can pass the launching intent to setResult.
		final Intent intent = getIntent();
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			// The user id comes from the "id" preference, or an empty string if it is absent.
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			params.put("lg", imagePath);
			params.put("sx", modify_construction_tv_sex.getText().toString());
			params.put("un", modify_construction_et_name.getText().toString());
			params.put("ni", modify_construction_et_nick.getText().toString());
			params.put("ag", modify_construction_tv_age.getText().toString());
			params.put("ph", modify_construction_et_mobile.getText().toString());
			params.put("qq", modify_construction_et_qq.getText().toString());
			params.put("cs", modify_construction_tv_city.getText().toString());
			params.put("cy", modify_construction_tv_practitioners.getText().toString());
			// Uses the same "否" to "0", else "1", mapping as setValue, so server and local copies
			// agree.
			params.put("isg", modify_construction_tv_foreman.getText().toString().equals("否") ? "0" : "1");
			params.put("jg", modify_construction_tv_origin.getText().toString());
			params.put("qm", modify_construction_et_signature.getText().toString());
			params.put("js", modify_construction_et_resume.getText().toString());
			String url = "http://203.0.113.10:8080/mjml-api/jiabao/updateInfo";
			HttpUtil.post(url, params, new jsonHttpResponseHandler(){
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					if(baseBean.getCode().equals("200")){
						
						// Preferences are written only after the server accepts the update, so a
						// failed request leaves the stored profile as it was.
						setValue();
						// Returns result code 1212 together with the intent that started this
						// activity.
						setResult(1212, intent);
						Util.ToastMessage(context, "修改成功");
						finish();
					}
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick leaves the portrait and imagePath
		// unchanged.
		if (resultCode == RESULT_OK) {
			// Must run before the next line, since doResult is what the following code relies on
			// to provide protraitPath.
			TokenPhoto.doResult(requestCode, data, false);
			
			// The local file is shown right away, before the upload finishes, so the preview does
			// not depend on the upload succeeding.
			modify_construction_portrait.setImageBitmap(BitmapFactory.decodeFile(TokenPhoto.protraitPath));
			ImgDataBean imgDataBean = new ImgDataBean();
			imgDataBean.setImgLocalPath(TokenPhoto.protraitPath);
			UploadAvatarData(imgDataBean);
		}
	}
	
	/**
	 * Posts the image file with a fixed "tp" value. If attaching the file throws, the stack trace
	 * is printed and the request is still sent without "imgFile". When offline, nothing is sent.
	 */
	public void UploadAvatarData(ImgDataBean imgDataBean) {

		if (Util.isNetWorkConnected(context)) {
			RequestParams p = new RequestParams();
			p.put("tp", "xiaoguotu");
			try {
				p.put("imgFile", new File(imgDataBean.getImgLocalPath()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/uploadFile", p,
					new jsonHttpResponseHandler() {

						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							BaseBean baseBean = JSON.parseObject(
									response.toString(), BaseBean.class);
							if (baseBean.getCode().equals("200")) {
								// On "200", the reply's msg is taken as the stored image path. It
								// is kept both for the next update's "lg" and in the "logo"
								// preference that getValue reads.
								imagePath = baseBean.getMsg();
								PreferenceUtils.setPrefString(context, "logo", baseBean.getMsg());
							}
						}
					});
		}
	}
	/**
	 * initProvinceDatas must fill mProvinceDatas and the city and district maps before the
	 * province adapter is built. updateCities then fills the city and district wheels, and
	 * updateAreas runs a second time after it.
	 */
	private void setUpData() {
		
		initProvinceDatas();
		
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        
        //设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
            updateCities();
            showSelectedResult();
        } else if (wheel == mViewCity) {
            updateAreas();
            showSelectedResult();
        } else if (wheel == mViewDistrict) {
            // The district wheel uses newValue directly as the index into the current city's
            // districts, then looks up the zip code by district name.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            showSelectedResult();
        }
	}
	
	/**
	 * Only province plus city is shown; the district is left out. Text longer than 14 characters
	 * is cut to its first 14 followed by "...": a 16-character name becomes 14 characters plus
	 * "...". The cut text is what setValue and loadData later send.
	 */
	private void showSelectedResult() {
		if(FLAG == 1){
			modify_construction_tv_city.setText(mCurrentProviceName+mCurrentCityName);
			if(modify_construction_tv_city.getText().length() > 14){
				String place = modify_construction_tv_city.getText().toString().substring(0, 14);
				modify_construction_tv_city.setText(place+"...");
			}
		}else if(FLAG == 2){
			modify_construction_tv_origin.setText(mCurrentProviceName+mCurrentCityName);
			if(modify_construction_tv_origin.getText().length() > 14){
				String city = modify_construction_tv_origin.getText().toString().substring(0, 14);
				modify_construction_tv_origin.setText(city+"...");
			}
		}	    
    }

	/**
	 * Sets mCurrentDistrictName from the district wheel's current index in the current city's
	 * list.
	 */
	private void updateViewDistrict() {
		int pCurrent = mViewDistrict.getCurrentItem();
        mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentDistrictName);

	}
	
	/**
	 * Reads the selected province, resets the city wheel to its first entry and refreshes the
	 * districts. A province with no city list gets a single empty entry, so the wheel is never
	 * empty.
	 */
	private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }
	
	/**
	 * Looks up the selected city of the current province, then rebuilds the district wheel from
	 * that city's list. A missing list becomes a single empty entry.
	 */
	private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mViewDistrict.setCurrentItem(0);
        // Runs after the district wheel is reset to 0, so mCurrentDistrictName always becomes the
        // first district of the newly selected city.
        updateViewDistrict();
    }

}
