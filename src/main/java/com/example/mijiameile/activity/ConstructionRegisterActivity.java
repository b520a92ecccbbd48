/*
 * Collects a worker's registration profile (name, nickname, sex, age, native place, trades, years
 * in work, QQ, mobile and city) and posts it to a registration endpoint. Sex, age and years come
 * from action-sheet pickers. Native place and city share one province/city/district wheel panel,
 * and FLAG decides which field the wheel's selection feeds. Trades come from a config request
 * followed by a multi-choice dialog. onCreate must run init before setUpData because the wheels
 * can only be filled after their views are found, and submit validates every field before loadData
 * copies them into the request.
 */
package com.example.mijiameile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.GetAllConfigBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.ActionSheetDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

/**
 * 家宝入驻Activity
 */
public class ConstructionRegisterActivity extends BaseActivity implements
	View.OnClickListener,OnWheelChangedListener{

	/**
	 * 返回
	 */
	private ImageButton construction_btn_back;
	
	/**
	 * 真实姓名
	 */
	private EditText construction_tv_name;
	
	/**
	 * 昵称
	 */
	private EditText construction_tv_nick;
	
	/**
	 * 性别
	 */
	private RelativeLayout construction_rl_sex;
	private TextView construction_tv_sex;
	
	/**
	 * 年龄
	 */
	private RelativeLayout construction_rl_age;
	private TextView construction_tv_age;
	
	/**
	 * 籍贯
	 */
	private RelativeLayout construction_rl_place;
	private TextView construction_tv_place;
	
	/**
	 * 擅长工种
	 */
	private RelativeLayout construction_rl_work;
	private TextView construction_tv_work;
	
	/**
	 * 从业时间
	 */
	private RelativeLayout construction_rl_worktime;
	private TextView construction_tv_worktime;
	
	/**
	 * qq
	 */
	private EditText construction_tv_qq;
	
	/**
	 * 手机号码
	 */
	private EditText construction_tv_mobile;
	
	/**
	 * 所在城市
	 */
	private RelativeLayout construction_rl_city;
	private TextView construction_tv_city;
	
	
	/**
	 * 选择城市布局
	 */
	private LinearLayout construction_choosecity_layout;
	
	/**
	 * 确定
	 */
	private Button construction_btn_choose_city;
	
	/**
	 * 注册选择框
	 */
	private ToggleButton construction_tb_ischecked;
	
	/**
	 * 注册
	 */
	private Button construction_btn_submit;
	
	/**
	 * Filled from the wheel only when FLAG is 2 and sent as "sf" and "cs"; the city text check on
	 * submit ensures they were written, since only the FLAG 2 path sets that text.
	 */
	private  String province = "";
	private  String city = "";
	private String username = "";
	private String nickname = "";
	private String sex = "";
	private String age = "";
	private String field = "";
	private String goodAtValue = "";
	private String workYears = "";
	/**
	 * Holds "1" or "0" taken from the toggle at submit time, not a boolean.
	 */
	private String isChecked = "";
	/**
	 * Full province plus city from the wheel when FLAG is 1; the text view may show a shortened
	 * copy, but this keeps the whole string for the request.
	 */
	private String place = "";
	private String phone = "";
	private String qq = "";
	private String weixin = "";
	/**
	 * Overwritten with "2" in loadData before sending, so this initial value never reaches the
	 * server.
	 */
	private String userType = " ";
	
	/**
	 * 工种
	 */
	private String goodAt;

	/**
	 * Parsed reply of the last registration request, read only inside its success callback.
	 */
	private BaseBean baseBean;

	/**
	 * Parsed reply of the last config request; its first list entry supplies the trade names.
	 */
	private GetAllConfigBean getAllConfigBean;
	
	/**
	 * 省、市、区滚轮
	 */
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	/**
	 * Trade entries from the config reply, replaced on every successful config load.
	 */
	private List<GetAllConfigBean.GongZhong> type  = new ArrayList<GetAllConfigBean.GongZhong>();
	/**
	 * Trade names parallel to type by index, handed to getType as the dialog items.
	 */
	private String[] hobbies;
    /**
     * Chooses where wheel changes go: 0 nowhere (initial), 1 native place, 2 city; it keeps its
     * last value after the panel is hidden.
     */
    private int FLAG = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construction_register);
		init();
		// Runs after init so the wheel views already exist when their adapters are set.
		setUpData();
	}

	private void init() {
		construction_btn_back = (ImageButton) findViewById(R.id.construction_btn_back);
		construction_btn_back.setOnClickListener(this);
		
		construction_tv_name = (EditText) findViewById(R.id.construction_tv_name);
		
		construction_tv_nick = (EditText) findViewById(R.id.construction_tv_nick);
		
		/**
		 * 性别
		 */
		construction_rl_sex = (RelativeLayout) findViewById(R.id.construction_rl_sex);
		construction_rl_sex.setOnClickListener(this);
		construction_tv_sex = (TextView) findViewById(R.id.construction_tv_sex);
		
		/**
		 * 年龄
		 */
		construction_rl_age = (RelativeLayout) findViewById(R.id.construction_rl_age);
		construction_rl_age.setOnClickListener(this);
		construction_tv_age = (TextView) findViewById(R.id.construction_tv_age);
		
		/**
		 * 籍贯
		 */
		construction_rl_place = (RelativeLayout) findViewById(R.id.construction_rl_place);
		construction_rl_place.setOnClickListener(this);
		construction_tv_place = (TextView) findViewById(R.id.construction_tv_place);
		
		/**
		 * 擅长工种
		 */
		construction_rl_work = (RelativeLayout) findViewById(R.id.construction_rl_work);
		construction_rl_work.setOnClickListener(this);
		construction_tv_work = (TextView) findViewById(R.id.construction_tv_work);
		
		/**
		 * 从业时间
		 */
		construction_rl_worktime = (RelativeLayout) findViewById(R.id.construction_rl_worktime);
		construction_rl_worktime.setOnClickListener(this);
		construction_tv_worktime = (TextView) findViewById(R.id.construction_tv_worktime);
		
		/**
		 * qq
		 */
		construction_tv_qq = (EditText) findViewById(R.id.construction_tv_qq);
		
		construction_tv_mobile = (EditText) findViewById(R.id.construction_tv_mobile);
		
		/**
		 * 所在城市
		 */
		construction_rl_city = (RelativeLayout) findViewById(R.id.construction_rl_city);
		construction_rl_city.setOnClickListener(this);
		construction_tv_city = (TextView) findViewById(R.id.construction_tv_city);
		
		/**
		 * 选择城市布局
		 */
		construction_choosecity_layout = (LinearLayout) findViewById(R.id.construction_choosecity_layout);
		// The panel starts hidden; the place and city rows show it, and its confirm button hides
		// it again.
		construction_choosecity_layout.setVisibility(View.GONE);
		construction_btn_choose_city = (Button) findViewById(R.id.construction_btn_choose_city);
		construction_btn_choose_city.setOnClickListener(this);
		/**
		 * 省、市、区滚轮
		 */
		mViewProvince = (WheelView) findViewById(R.id.item_construction_city_province);
		mViewCity = (WheelView) findViewById(R.id.item_construction_city_city);
		mViewDistrict = (WheelView) findViewById(R.id.item_construction_city_district);
		// All three wheels report to onChanged, which uses the wheel's identity to decide how far
		// the refresh cascades.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		
		/**
		 * 注册是否选择框
		 */
		construction_tb_ischecked = (ToggleButton) findViewById(R.id.construction_tb_ischecked);
		
		/**
		 * 注册
		 */
		construction_btn_submit = (Button) findViewById(R.id.construction_btn_submit);
		construction_btn_submit.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.construction_btn_back:
			finish();
			break;
		case R.id.construction_rl_sex:
			// Both items write their literal label into the text view, which is the only place sex
			// is kept until submit reads it.
			ActionSheetDialog SexSheetDialog = new ActionSheetDialog(ConstructionRegisterActivity.this);
			SexSheetDialog.builder();
			SexSheetDialog.setTitle("请选择");
			SexSheetDialog.setCancelable(false);
			SexSheetDialog.setCanceledOnTouchOutside(false);
			SexSheetDialog
			 .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
			 new ActionSheetDialog.OnSheetItemClickListener() {
			 @Override
			 public void onClick(int which) {
			
				 construction_tv_sex.setText("男");
			 }
			});
			SexSheetDialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
			 new ActionSheetDialog.OnSheetItemClickListener() {
			 @Override
			 public void onClick(int which) {
				 construction_tv_sex.setText("女");
			 }
			 });
			SexSheetDialog.show();
			break;
		case R.id.construction_rl_age:
			ActionSheetDialog AgeSheetDialog = new ActionSheetDialog(ConstructionRegisterActivity.this);
			AgeSheetDialog.builder();
			AgeSheetDialog.setTitle("请选择");
			AgeSheetDialog.setCancelable(false);
			AgeSheetDialog.setCanceledOnTouchOutside(false);
			// Adds one item per age from 20 to 74; the listener builds the text from the index
			// which rather than from the label, so which=5 writes "24".
			for (int i = 20; i <75; i++) {
				AgeSheetDialog
				 .addSheetItem(""+i, ActionSheetDialog.SheetItemColor.Blue,
				 new ActionSheetDialog.OnSheetItemClickListener() {
				 @Override
				 public void onClick(int which) {
				
					 construction_tv_age.setText(""+(which+19));
				 }
				});
			}
			AgeSheetDialog.show();
			break;
		case R.id.construction_rl_place:
			construction_choosecity_layout.setVisibility(View.VISIBLE);
			// FLAG 1 routes the wheel's province plus city into the native place field.
			FLAG = 1;
			break;
		case R.id.construction_rl_work:
			// Trade options are fetched from the server on every tap, and the dialog opens only
			// after a successful reply.
			loadConfigure();
			break;
		case R.id.construction_rl_worktime:
			ActionSheetDialog WorkSheetDialog = new ActionSheetDialog(ConstructionRegisterActivity.this);
			WorkSheetDialog.builder();
			WorkSheetDialog.setTitle("请选择");
			WorkSheetDialog.setCancelable(false);
			WorkSheetDialog.setCanceledOnTouchOutside(false);
			// Items are labelled 0 to 30; the text is again computed from which, so which=5 writes
			// "4".
			for (int i = 0; i <31; i++) {
				WorkSheetDialog
				 .addSheetItem(""+i, ActionSheetDialog.SheetItemColor.Blue,
				 new ActionSheetDialog.OnSheetItemClickListener() {
				 @Override
				 public void onClick(int which) {
				
					 construction_tv_worktime.setText(""+(which-1));
				 }
				});
			}
			WorkSheetDialog.show();
			break;
		case R.id.construction_rl_city:
			construction_choosecity_layout.setVisibility(View.VISIBLE);
			// FLAG 2 routes the wheel selection into the city field and the province and city
			// request values.
			FLAG = 2;
			break;
		case R.id.construction_btn_choose_city:
			// Only hides the panel; the fields were already updated live as the wheels turned, so
			// confirming commits nothing extra.
			construction_choosecity_layout.setVisibility(View.GONE);
			break;
		case R.id.construction_btn_submit:
			// Each check toasts its message and returns at the first empty or invalid field, so
			// one problem is reported per tap.
			if(StringUtils.isEmpty(construction_tv_name.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "姓名不能为空");
				return;
			}
			if(StringUtils.isEmpty(construction_tv_nick.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "昵称不能为空");
				return;
			}
			if(StringUtils.isEmpty(construction_tv_sex.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "性别不能为空");
				return;
			}
			if(StringUtils.isEmpty(construction_tv_age.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "年龄不能为空");
				return;
			}
			if(StringUtils.isEmpty(construction_tv_place.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "籍贯不能为空");
				return;
			}
			// A non-empty trade text also means goodAt is non-null and ends with "|", which
			// loadData relies on when it drops the last character.
			if(StringUtils.isEmpty(construction_tv_work.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "擅长工种不能为空");
				return;
			}
			if(StringUtils.isEmpty(construction_tv_worktime.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "从业时间不能为空");
				return;
			}
			if(StringUtils.isEmpty(construction_tv_qq.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "QQ不能为空");
				return;
			}
			if(StringUtils.isEmpty(construction_tv_mobile.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "手机号码不能为空");
				return;
			}
			// isMobileNO must match the whole string, so only an 11-digit number of the accepted
			// form passes here.
			if(!isMobileNO(construction_tv_mobile.getText().toString())||construction_tv_mobile.getText().toString().length()<11){
				Util.ToastMessage(ConstructionRegisterActivity.this, "请输入正确的手机号码");
				return;
			}
			if(StringUtils.isEmpty(construction_tv_city.getText().toString())){
				Util.ToastMessage(ConstructionRegisterActivity.this, "所在城市不能为空");
				return;
			}
			// Reached only when every field passed its check.
			loadData();
			break;
		default:
			break;
		}
	}
	
	private void setUpData() {
		initProvinceDatas();
		// initProvinceDatas runs first so mProvinceDatas, inherited from BaseActivity, is ready
		// before the adapter takes it.
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		// updateCities already calls updateAreas, so the district wheel is refreshed twice at
		// startup.
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
		// A province change refreshes cities, which refreshes districts; a city change refreshes
		// only districts; a district change just resolves the name and zip code at the new
		// position.
		if (wheel == mViewProvince) {
			updateCities();
			showSelectedResult();
		} else if (wheel == mViewCity) {
			updateAreas();
			showSelectedResult();
		} else if (wheel == mViewDistrict) {
			// Indexes the current city's district list with the district wheel's new position.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
			showSelectedResult();
		}
	}

	private void showSelectedResult() {
		 // With FLAG 0 neither field is touched.
		 if(FLAG == 1){
			 place = mCurrentProviceName+mCurrentCityName;
			 construction_tv_place.setText(mCurrentProviceName+mCurrentCityName);
			 // Text longer than 14 characters is cut to its first 14 plus "...", e.g. 16
			 // characters show 14 and "..."; place keeps the full string for the request.
			 if(construction_tv_place.getText().length()>14){
				 String place = construction_tv_place.getText().toString().substring(0, 14);
				 construction_tv_place.setText(place+"...");
			 }
		 }else if(FLAG == 2){
			 // Province and city are stored separately for the request while the view shows them
			 // joined.
			 province = mCurrentProviceName;
			 city = mCurrentCityName;
			 construction_tv_city.setText(mCurrentProviceName+mCurrentCityName);
			 if(construction_tv_city.getText().length()>14){
				 String city = construction_tv_city.getText().toString().substring(0, 14);
				 construction_tv_city.setText(city+"...");
			 }
		 }
	}

	/**
	 * 根据区滚轮当前的位置，更新当前区的名称
	 */
	private void updateViewDistrict() {
		// Resolves the district wheel's position in the current city's list, so mCurrentCityName
		// must be set before this runs.
		int pCurrent = mViewDistrict.getCurrentItem();
		mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentDistrictName);
	}

	/**
	 * 根据当前的市，更新区滚轮的信息
	 */
	private void updateAreas() {
		// Resolves the city from the current province's city list, then rebuilds the district
		// wheel for that city.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A city with no districts gets a single empty item so the wheel still has an entry at
		// position 0.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// Reset to the first district because the old position may not exist in the new list.
		mViewDistrict.setCurrentItem(0);
		updateViewDistrict();
	}

	/**
	 * 根据当前的省份,更新市滚轮的信息
	 */
	private void updateCities() {
		// mCurrentProviceName is set here before updateAreas, which looks up cities by it.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		
		// Same single empty entry fallback for a province with no cities.
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Reset to the first city; updateAreas then reads this position.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}
	
	private void loadData(){
			username = construction_tv_name.getText().toString();
			nickname = construction_tv_nick.getText().toString();
			sex = construction_tv_sex.getText().toString();
			age = construction_tv_age.getText().toString();
			// field and weixin are always sent empty, and userType is fixed at "2".
			field = "";
			// Drops the trailing "|" left by the selection dialog, e.g. "A|B|" becomes "A|B".
			goodAtValue = goodAt.substring(0,goodAt.length()-1);
			workYears = construction_tv_worktime.getText().toString();
			if(construction_tb_ischecked.isChecked()){
				isChecked = "1";
			}else{
				isChecked = "0";
			}
			phone = construction_tv_mobile.getText().toString();
			qq = construction_tv_qq.getText().toString();
			weixin = "";
			userType = "2";
			// With no network nothing is sent and no message is shown.
			if(Util.isNetWorkConnected(ConstructionRegisterActivity.this)){
				RequestParams params = new RequestParams();
				// province, city and place are not read here; they hold whatever
				// showSelectedResult last wrote.
				params.put("sf", province);
				params.put("cs", city);
				params.put("un", username);
				params.put("ni", nickname);
				params.put("sx", sex);
				params.put("ag", age);
				params.put("yx", field);
				params.put("gf", goodAtValue);
				params.put("cy", workYears);
				params.put("isg", isChecked);
				params.put("jg", place);
				params.put("ph", phone);
				params.put("qq", qq);
				params.put("wx", weixin);
				params.put("tp", userType);
				HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/regist", params,
						new jsonHttpResponseHandler() {
							@Override
							public void onSuccess(JSONObject arg0) {
								super.onSuccess(arg0);
								// The code is compared as a string: "200" shows the server message
								// and closes the screen, and any other code shows the message and
								// keeps the form.
								baseBean = JSON.parseObject(arg0.toString(), BaseBean.class);
								System.out.println(arg0);
								
								if(baseBean.getCode().equals("200")){
									Util.ToastMessage(ConstructionRegisterActivity.this,
											baseBean.getMsg());
									finish();
								}else{
									Util.ToastMessage(ConstructionRegisterActivity.this, baseBean.getMsg());
								}
							}
		
						});
		}
	}
	
	private void loadConfigure(){
		// Without network the tap does nothing and no dialog opens.
		if(Util.isNetWorkConnected(ConstructionRegisterActivity.this)){
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getAllConfig",
					new jsonHttpResponseHandler(){
						@Override
						public void onSuccess(JSONObject arg0) {
							super.onSuccess(arg0);
							getAllConfigBean = JSON.parseObject(arg0.toString(),GetAllConfigBean.class);
							if(getAllConfigBean.getCode().equals("200")){
								// Only the first config entry's trade list is used; its names are
								// copied into hobbies in the same order, so a dialog index maps
								// back to type.
								type = getAllConfigBean.getList().get(0).getGongzhong();
								hobbies = new String[type.size()];
								for (int i = 0; i < type.size(); i++) {
									System.out.println(type.get(i).getName());
									hobbies[i] = type.get(i).getName();
									System.out.println("hobbies[i]"+hobbies[i]);
								}
								// Opens the dialog inside the callback, once the name array is
								// complete.
								getType(hobbies);
							}else{
								Util.ToastMessage(ConstructionRegisterActivity.this, getAllConfigBean.getMsg());
							}
						}
					});
		}
	}
	
	public void getType(final String[] hobbies) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(ConstructionRegisterActivity.this);
		builder.setTitle("请选择工种");
		// Passing null as checked states opens the dialog with nothing ticked, and the buffer
		// below belongs to this listener instance, so each opening starts a fresh selection.
		builder.setMultiChoiceItems(hobbies, null,
				new DialogInterface.OnMultiChoiceClickListener() {
					
					// Ticked names in tick order, each followed by "、".
					StringBuffer sb = new StringBuffer(100);
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						// Unticking prefixes "、" so every name is delimited on both sides,
						// replaces "、name、" with "、" and drops the added prefix, e.g. "A、B、" with
						// A unticked gives "、A、B、", then "、B、", then "B、".
						if (isChecked) {
							sb.append(hobbies[which]+"、");
						}else{
							// 取消勾选时去掉该工种
							sb = new StringBuffer(("、"+sb).replace("、"+hobbies[which]+"、", "、").substring(1));
						}
						// goodAt holds the same list with "|" separators while the text view shows
						// the "、" form; both change on every tick, not on the buttons.
						goodAt = sb.toString();
						goodAt = goodAt.replace("、", "|");
						construction_tv_work.setText(sb.toString());
					}
				});
		// Both buttons only dismiss the dialog, and the selection already applied stays either
		// way.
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

	/**
	 * 验证手机格式
	 */
	private boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// A null or empty input returns false without running the regex.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	
}
