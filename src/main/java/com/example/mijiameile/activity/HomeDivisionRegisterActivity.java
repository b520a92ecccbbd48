/*
 * Collects a registration profile through text fields, action-sheet pickers, a server-loaded
 * multi-choice style dialog and three linked province/city/district wheels, then validates it and
 * posts it as form parameters. onCreate binds views in init and fills the wheels in setUpData.
 * Wheel changes flow through onChanged into the update methods, which keep the inherited
 * mCurrentProviceName, mCurrentCityName and mCurrentDistrictName in step with the wheel positions.
 * Tapping submit runs the checks in onClick; only when all of them pass does loadData read the
 * widgets and those current names and send the request. The style dialog writes goodAt, which
 * loadData needs to have been set before submit.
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

public class HomeDivisionRegisterActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener
{
	private ImageButton homedivisionregister_btn_back;

	private EditText homedivisionregister_tv_name;
	private EditText homedivisionregister_tv_nick;
	private RelativeLayout homedivisionregister_rl_sex;
	private TextView homedivisionregister_tv_sex;
	private RelativeLayout homedivisionregister_rl_age;
	private TextView homedivisionregister_tv_age;
	private EditText homedivisionregister_tv_school;
	private RelativeLayout homedivisionregister_rl_style;
	private TextView homedivisionregister_tv_style;
	private RelativeLayout homedivisionregister_rl_workyear;
	private TextView homedivisionregister_tv_workyear;
	private EditText homedivisionregister_tv_qq;
	private EditText homedivisionregister_tv_mobile;
	private EditText homedivisionregister_tv_zfb;
	private RelativeLayout homedivisionregister_rl_city;
	private TextView homedivisionregister_tv_city;

	private Button homedivisionregister_btn_submit;

	/**
	 * Loop counter for the age and work-year sheet loops; the item listeners never read it and
	 * derive their value from which instead.
	 */
	private int i;

	/**
	 * Request values, copied from the form in loadData just before sending and posted under the
	 * same keys. tp starts as a space but loadData always sets it to 1, and isg, jg and wx are
	 * always sent as a space or empty.
	 */
	private String sf = "";
	private String cs = "";
	private String un = "";
	private String ni = "";
	private String sx = "";
	private String ag = "";
	private String yx = "";
	private String gf = "";
	private String cy = "";
	private String isg = "";
	private String jg = "";
	private String ph = "";
	private String qq = "";
	private String zfb = "";
	private String wx = "";
	private String tp = " ";

	private BaseBean baseBean;
	private GetAllConfigBean getAllConfigBean;
	private String[] hobbies;
	/**
	 * Selected style names joined by | with a trailing |, built by the getType listener; loadData
	 * trims the last character before sending.
	 */
	private String goodAt;
	private List<GetAllConfigBean.FengGe> style = new ArrayList<GetAllConfigBean.FengGe>();// 擅长的风格


	private LinearLayout homedivisionregister_choosecity_layout;	
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button homedivisionregister_btn_choose_city;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homedivision_register);
		init();
		// setUpData must follow init because it fills the wheel views that init looks up.
		setUpData();
	}

	/**
	 * Looks up every form view and registers this activity as the click listener for the back
	 * button, the tap-to-choose rows and both buttons, and as the change listener for the wheels.
	 */
	private void init()
	{
		homedivisionregister_btn_back = (ImageButton) findViewById(R.id.homedivisionregister_btn_back);
		homedivisionregister_btn_back.setOnClickListener(this);

		homedivisionregister_tv_name = (EditText) findViewById(R.id.homedivisionregister_tv_name);
		homedivisionregister_tv_nick = (EditText) findViewById(R.id.homedivisionregister_tv_nick);
		homedivisionregister_rl_sex = (RelativeLayout) findViewById(R.id.homedivisionregister_rl_sex);
		homedivisionregister_rl_sex.setOnClickListener(this);
		homedivisionregister_tv_sex = (TextView) findViewById(R.id.homedivisionregister_tv_sex);

		homedivisionregister_rl_age = (RelativeLayout) findViewById(R.id.homedivisionregister_rl_age);
		homedivisionregister_rl_age.setOnClickListener(this);
		homedivisionregister_tv_age = (TextView) findViewById(R.id.homedivisionregister_tv_age);
		homedivisionregister_tv_school = (EditText) findViewById(R.id.homedivisionregister_tv_school);

		homedivisionregister_rl_style = (RelativeLayout) findViewById(R.id.homedivisionregister_rl_style);
		homedivisionregister_rl_style.setOnClickListener(this);
		homedivisionregister_tv_style = (TextView) findViewById(R.id.homedivisionregister_tv_style);

		homedivisionregister_rl_workyear = (RelativeLayout) findViewById(R.id.homedivisionregister_rl_workyear);
		homedivisionregister_rl_workyear.setOnClickListener(this);
		homedivisionregister_tv_workyear = (TextView) findViewById(R.id.homedivisionregister_tv_workyear);

		homedivisionregister_tv_qq = (EditText) findViewById(R.id.homedivisionregister_tv_qq);
		homedivisionregister_tv_mobile = (EditText) findViewById(R.id.homedivisionregister_tv_mobile);
		homedivisionregister_tv_zfb = (EditText) findViewById(R.id.homedivisionregister_tv_zfb);

		homedivisionregister_rl_city = (RelativeLayout) findViewById(R.id.homedivisionregister_rl_city);
		homedivisionregister_rl_city.setOnClickListener(this);
		homedivisionregister_tv_city = (TextView) findViewById(R.id.homedivisionregister_tv_city);
		
		homedivisionregister_choosecity_layout = (LinearLayout) findViewById(R.id.homedivisionregister_choosecity_layout);
		// Hidden until the city row is tapped; the confirm button hides it again.
		homedivisionregister_choosecity_layout.setVisibility(View.GONE);
		homedivisionregister_btn_choose_city = (Button) findViewById(R.id.homedivisionregister_btn_choose_city);
		homedivisionregister_btn_choose_city.setOnClickListener(this);
		
		mViewProvince = (WheelView) findViewById(R.id.item_city_province);
		mViewCity = (WheelView) findViewById(R.id.item_city_city);
		mViewDistrict = (WheelView) findViewById(R.id.item_city_district);

		// All three wheels report to onChanged, which tells them apart by reference.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);

		homedivisionregister_btn_submit = (Button) findViewById(R.id.homedivisionregister_btn_submit);
		homedivisionregister_btn_submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		// Dispatches clicks from every view that init registered with this listener.
		switch (v.getId())
		{
		case R.id.homedivisionregister_btn_back:
			finish();
			break;

		case R.id.homedivisionregister_rl_sex:
			ActionSheetDialog sexSheetDialog = new ActionSheetDialog(HomeDivisionRegisterActivity.this);
			sexSheetDialog.builder();
			sexSheetDialog.setTitle("请选择");
			sexSheetDialog.setCancelable(false);
			sexSheetDialog.setCanceledOnTouchOutside(false);
			sexSheetDialog.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
			{
				@Override
				public void onClick(int which)
				{
					homedivisionregister_tv_sex.setText("男");
				}
			});
			sexSheetDialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
			{
				@Override
				public void onClick(int which)
				{
					homedivisionregister_tv_sex.setText("女");
				}
			});
			sexSheetDialog.show();
			break;

		case R.id.homedivisionregister_rl_age:
			ActionSheetDialog ageSheetDialog = new ActionSheetDialog(HomeDivisionRegisterActivity.this);
			ageSheetDialog.builder();
			ageSheetDialog.setTitle("请选择");
			ageSheetDialog.setCancelable(false);
			ageSheetDialog.setCanceledOnTouchOutside(false);
			// Adds items 20 to 74, 55 in all.
			for (i = 20;i<75;i++)
			{
				ageSheetDialog.addSheetItem(String.valueOf(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						// Age is which+19, so which 1 gives 20 and which 55 gives 74, matching the
						// labels when which counts from 1.
						homedivisionregister_tv_age.setText(String.valueOf(which+19));
					}
				});
			}
			ageSheetDialog.show();
			break;

		// Fetches the style list from the server on every tap and opens the multi-choice dialog
		// only once the response arrives.
		case R.id.homedivisionregister_rl_style:
			// 配置风格
			loadConfigure();
			break;

		case R.id.homedivisionregister_rl_workyear:
			ActionSheetDialog workSheetDialog = new ActionSheetDialog(HomeDivisionRegisterActivity.this);
			workSheetDialog.builder();
			workSheetDialog.setTitle("请选择");
			workSheetDialog.setCancelable(false);
			workSheetDialog.setCanceledOnTouchOutside(false);
			// Adds items 0 to 30.
			for (i = 0;i<31;i++)
			{
				workSheetDialog.addSheetItem(String.valueOf(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						// which-1 maps which 1 to 0 and which 31 to 30, matching the labels when
						// which counts from 1.
						homedivisionregister_tv_workyear.setText(String.valueOf(which-1));
					}
				});
			}
			workSheetDialog.show();
			break;

		// The city text is already updated live by onChanged as the wheels turn, so this case only
		// reveals the picker.
		case R.id.homedivisionregister_rl_city:
			// 显示省市区选择框
			homedivisionregister_choosecity_layout.setVisibility(View.VISIBLE);
			break;

		case R.id.homedivisionregister_btn_submit:
			// Checks run in form order and stop at the first failure, showing one toast; zfb is
			// never checked, so it may be empty.
			if(StringUtils.isEmpty(homedivisionregister_tv_name.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "姓名不能为空");
			}
			else if (StringUtils.isEmpty(homedivisionregister_tv_nick.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "昵称不能为空");
			}
			else if(StringUtils.isEmpty(homedivisionregister_tv_sex.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "性别不能为空");
			}
			else if(StringUtils.isEmpty(homedivisionregister_tv_age.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "年龄不能为空");
			}
			else if(StringUtils.isEmpty(homedivisionregister_tv_school.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "毕业院校不能为空");
			}
			else if(StringUtils.isEmpty(homedivisionregister_tv_style.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "擅长风格不能为空");
			}
			else if(StringUtils.isEmpty(homedivisionregister_tv_workyear.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "从业年限不能为空");
			}
			else if(StringUtils.isEmpty(homedivisionregister_tv_qq.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "QQ不能为空");
			}
			else if (StringUtils.isEmpty(homedivisionregister_tv_mobile.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "手机号码不能为空");
			}
			else if (!isMobileNO(homedivisionregister_tv_mobile.getText().toString())
					|| homedivisionregister_tv_mobile.getText().toString().length() < 11)
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "请输入正确的手机号码");
			}
			else if(StringUtils.isEmpty(homedivisionregister_tv_city.getText().toString()))
			{
				Util.ToastMessage(HomeDivisionRegisterActivity.this, "所在城市不能为空");
			}
			else
			{
				// Reached only when every check passed, so the style row holds text written by the
				// same listener that set goodAt.
				loadData();
			}
			break;
			
			
			//省市区选择
		case R.id.homedivisionregister_btn_choose_city:
			// Only hides the picker; the chosen names were already stored by the wheel listeners.
			homedivisionregister_choosecity_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void loadData()
	{
		// Province and city come from the wheel state, not from the city text, which may be
		// shortened with an ellipsis.
		sf = mCurrentProviceName;
		cs = mCurrentCityName;
		un = homedivisionregister_tv_name.getText().toString();
		ni = homedivisionregister_tv_nick.getText().toString();
		sx = homedivisionregister_tv_sex.getText().toString();
		ag = homedivisionregister_tv_age.getText().toString();
		yx = homedivisionregister_tv_school.getText().toString();
		// Drops the trailing | left by getType, so A|B| becomes A|B.
		gf = goodAt.substring(0, goodAt.length() - 1);
		cy = homedivisionregister_tv_workyear.getText().toString();
		isg = " ";
		jg = "";
		ph = homedivisionregister_tv_mobile.getText().toString();
		qq = homedivisionregister_tv_qq.getText().toString();
		zfb = homedivisionregister_tv_zfb.getText().toString();
		wx = "";
		tp = "1";

		// When offline nothing is sent and no message is shown.
		if(Util.isNetWorkConnected(this))
		{
			RequestParams params = new RequestParams();
			params.put("sf", sf);
			params.put("cs", cs);
			params.put("un", un);
			params.put("ni", ni);
			params.put("sx", sx);
			params.put("ag", ag);
			params.put("yx", yx);
			params.put("gf", gf);
			params.put("cy", cy);
			params.put("isg", isg);
			params.put("jg", jg);
			params.put("ph", ph);
			params.put("qq", qq);
			params.put("zfb", zfb);
			params.put("wx", wx);
			params.put("tp", tp);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/regist", params, new jsonHttpResponseHandler()
			{
				@Override
				public void onSuccess(JSONObject response)
				{
					super.onSuccess(response);
					baseBean = JSON.parseObject(response.toString(), BaseBean.class);
					// A code of 200 shows the server message and closes the screen; any other code
					// shows the message and keeps the form for another try.
					if (baseBean.getCode().equals("200"))
					{
						Util.ToastMessage(HomeDivisionRegisterActivity.this, baseBean.getMsg());
						finish();
					}
					else
					{
						Util.ToastMessage(HomeDivisionRegisterActivity.this, baseBean.getMsg());
					}
				}			
			});
		}
	}

	/**
	 * 初始化城市
	 */
	private void setUpData()
	{
		initProvinceDatas();
		// Wheels are filled top-down: updateCities sets the city wheel to its first item and
		// cascades into updateAreas and updateViewDistrict, so every current name is set before
		// the user touches a wheel.
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		// A province change resets city and district to their first items; a city change resets
		// only the district.
		if (wheel == mViewProvince)
		{
			updateCities();
			showSelectedResult();
		}
		else if (wheel == mViewCity)
		{
			updateAreas();
			showSelectedResult();
		}
		else if (wheel == mViewDistrict)
		{
			// The district name is taken from newValue directly, then its zip code is looked up by
			// that name.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
			showSelectedResult();
		}
	}

	private void showSelectedResult()
	{
		// Shows province plus city only; the district is not displayed.
		homedivisionregister_tv_city.setText(mCurrentProviceName + mCurrentCityName);
		// Text longer than 14 characters is cut to 14 and given ..., so 16 characters become the
		// first 14 plus the dots.
		if (homedivisionregister_tv_city.getText().length() > 14)
		{
			String city = homedivisionregister_tv_city.getText().toString().substring(0, 14);
			homedivisionregister_tv_city.setText(city + "...");
		}
	}

	/**
	 * 根据区WheelView的当前位置，更新当前区名
	 */
	private void updateViewDistrict()
	{
		// Reads the district wheel position, which updateAreas has just reset to 0.
		int pCurrent = mViewDistrict.getCurrentItem();
		mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentDistrictName);
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas()
	{
		int pCurrent = mViewCity.getCurrentItem();
		// The city index is read from the wheel and applied to the current province's city array,
		// so updateCities must set mCurrentProviceName first.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A city with no districts gets a single empty entry so the wheel still has one item to
		// show and select.
		if (areas == null)
		{
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
		updateViewDistrict();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities()
	{
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// A province with no cities gets a single empty entry, keeping index 0 valid for the city
		// wheel.
		if (cities == null)
		{
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Resetting to 0 before updateAreas keeps the city index inside the new province's array.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	private void loadConfigure()
	{
		if (Util.isNetWorkConnected(this))
		{
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getAllConfig", new jsonHttpResponseHandler()
			{
				@Override
				public void onSuccess(JSONObject response)
				{
					super.onSuccess(response);
					getAllConfigBean = JSON.parseObject(response.toString(), GetAllConfigBean.class);
					if (getAllConfigBean.getCode().equals("200"))
					{
						// 风格
						style = getAllConfigBean.getList().get(0).getFengge();
						// Only the styles of the first list element are used; hobbies holds their
						// names in server order.
						hobbies = new String[style.size()];
						for (int i = 0; i < style.size(); i++)
						{
							System.out.println(style.get(i).getName());
							hobbies[i] = style.get(i).getName();
						}
						// The dialog opens only after a 200 response; other codes show the server
						// message instead.
						getType(hobbies);
					}
					else
					{
						Util.ToastMessage(HomeDivisionRegisterActivity.this, getAllConfigBean.getMsg());
					}
				}
			});
		}

	}

	// 多选
	public void getType(final String[] hobbies)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择风格");
		builder.setMultiChoiceItems(hobbies, null, new DialogInterface.OnMultiChoiceClickListener()
		{
			// Held by this listener instance, so each opened dialog starts with no selections and
			// keeps its own running text.
			StringBuffer sb = new StringBuffer(100);

			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked)
			{
				// Unchecking prefixes 、 so even the first name is bounded by 、 on both sides: A、B、
				// becomes 、A、B、, replacing 、A、 with 、 gives 、B、, and dropping the first character
				// leaves B、.
				if (isChecked)
				{
					// Checking appends the name and a 、, giving text like A、B、 in click order.
					sb = sb.append(hobbies[which] + "、");
				}
				else
				{
					// 取消勾选时去掉该风格
					sb = new StringBuffer(("、" + sb).replace("、" + hobbies[which] + "、", "、").substring(1));
				}
				// goodAt is the same text with | separators, for example B|, while the row shows
				// the 、 form.
				goodAt = sb.toString();
				goodAt = goodAt.replace("、", "|");
				homedivisionregister_tv_style.setText(sb.toString());
			}
		});
		// Both buttons only close the dialog; selections already took effect in the item listener,
		// so cancelling does not undo them.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		builder.show();
	}

	/**
	 * Returns true only for 11 digits beginning with 1 and then 3, 4, 5, 7 or 8; empty input
	 * returns false. onClick also requires at least 11 characters.
	 */
	private boolean isMobileNO(String mobiles)
	{
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。

		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

}
