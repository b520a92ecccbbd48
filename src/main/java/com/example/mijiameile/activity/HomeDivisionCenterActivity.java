/*
 * Shows a profile screen filled from values cached in preferences, then refreshes the gold balance
 * by posting the stored phone and password to a login endpoint. onCreate calls init, which binds
 * the views and fills them through setValue, before loadData starts the network request, so the
 * screen is filled even when offline. The back button closes the screen. The edit button and the
 * balance row open other screens with request code 1111, and onActivityResult reloads both the
 * preferences and the balance when one of them returns result code 1212. The money field is shared
 * between the response callback and the balance row's click handler.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.UserBeanParent;
import com.example.mijiameile.custom.view.CircleImageView;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class HomeDivisionCenterActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton homedivision_center_ib_back;
	private ImageButton homedivision_center_ib_edit;

	private CircleImageView homedivision_center_circle;

	private TextView homedivision_center_tv_nick;
	private TextView homedivision_center_tv_grade;
	private TextView homedivision_center_consultation;
	private TextView homedivision_center_attention;
	private TextView homedivision_center_browse;
	private TextView homedivision_center_tv_id;
	private TextView homedivision_center_tv_name;
	private TextView homedivision_center_tv_age;
	private TextView homedivision_center_tv_mobile;
	private TextView homedivision_center_tv_qq;
	private TextView homedivision_center_tv_zfb;
	private TextView homedivision_center_tv_city;
	private TextView homedivision_center_tv_practitioners;
	private TextView homedivision_center_tv_school;
	private TextView homedivision_center_tv_style;
	private TextView homedivision_center_tv_signature;
	private TextView homedivision_center_tv_resume;
	private TextView homedivision_center_tv_money;

	private RelativeLayout homedivision_center_ll_money;
	/**
	 * Balance string from the last successful response. It stays null until loadData succeeds with
	 * a non-empty list, so tapping the balance row before then passes a null "money" extra.
	 */
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homedivision_center);
		// init must run first because it binds every view that loadData's callback writes to, and
		// it fills them from preferences through setValue.
		init();
		loadData();
	}

	private void init() {
		homedivision_center_ib_back = (ImageButton) findViewById(R.id.homedivision_center_ib_back);
		homedivision_center_ib_back.setOnClickListener(this);
		homedivision_center_ib_edit = (ImageButton) findViewById(R.id.homedivision_center_ib_edit);
		homedivision_center_ib_edit.setOnClickListener(this);

		homedivision_center_circle = (CircleImageView) findViewById(R.id.homedivision_center_circle);
		homedivision_center_tv_nick = (TextView) findViewById(R.id.homedivision_center_tv_nick);
		homedivision_center_tv_money = (TextView) findViewById(R.id.homedivision_center_tv_money);
		homedivision_center_ll_money = (RelativeLayout) findViewById(R.id.homedivision_center_ll_money);
		homedivision_center_ll_money.setOnClickListener(this);

		homedivision_center_tv_grade = (TextView) findViewById(R.id.homedivision_center_tv_grade);
		homedivision_center_consultation = (TextView) findViewById(R.id.homedivision_center_consultation);
		homedivision_center_attention = (TextView) findViewById(R.id.homedivision_center_attention);
		homedivision_center_browse = (TextView) findViewById(R.id.homedivision_center_browse);

		homedivision_center_tv_id = (TextView) findViewById(R.id.homedivision_center_tv_id);
		homedivision_center_tv_name = (TextView) findViewById(R.id.homedivision_center_tv_name);
		homedivision_center_tv_age = (TextView) findViewById(R.id.homedivision_center_tv_age);
		homedivision_center_tv_mobile = (TextView) findViewById(R.id.homedivision_center_tv_mobile);
		homedivision_center_tv_qq = (TextView) findViewById(R.id.homedivision_center_tv_qq);
		homedivision_center_tv_zfb = (TextView) findViewById(R.id.homedivision_center_tv_zfb);
		homedivision_center_tv_city = (TextView) findViewById(R.id.homedivision_center_tv_city);
		homedivision_center_tv_practitioners = (TextView) findViewById(R.id.homedivision_center_tv_practitioners);
		homedivision_center_tv_school = (TextView) findViewById(R.id.homedivision_center_tv_school);
		homedivision_center_tv_style = (TextView) findViewById(R.id.homedivision_center_tv_style);
		homedivision_center_tv_signature = (TextView) findViewById(R.id.homedivision_center_tv_signature);
		homedivision_center_tv_resume = (TextView) findViewById(R.id.homedivision_center_tv_resume);

		// Filling the views here means the cached profile shows before any network reply, and
		// whether or not one ever arrives.
		setValue();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homedivision_center_ib_back:
			finish();
			break;
		case R.id.homedivision_center_ib_edit:
			Intent editIntent = new Intent(HomeDivisionCenterActivity.this,
					ModifyHomeDivisionActivity.class);
			// Request code 1111 is the one onActivityResult checks, and the edit and balance
			// screens share it, so either screen can trigger the refresh.
			startActivityForResult(editIntent, 1111);
			break;
		case R.id.homedivision_center_ll_money:
			Intent moneyIntent = new Intent(context,
					MyGoldActivity.class);
			// Passes the last loaded balance, which is null if no successful response has arrived
			// yet.
			moneyIntent.putExtra("money", money);
			startActivityForResult(moneyIntent,
					1111);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void setValue() {
		// Reading with a null default tells an absent "logo" key apart from a stored one. Only an
		// absent key shows the bundled img_man placeholder; a stored value, even an empty one,
		// goes to ImageLoader.
		if (PreferenceUtils.getPrefString(context, "logo", null) == null) {
			homedivision_center_circle.setImageResource(R.drawable.img_man);
		} else {
			ImageLoader.getInstance().displayImage(
					PreferenceUtils.getPrefString(context, "logo", ""),
					homedivision_center_circle);
		}
		homedivision_center_tv_nick.setText(PreferenceUtils.getPrefString(
				context, "nick", ""));
		// The level is appended to a "V" prefix, so a stored "3" shows "V3" and a missing key
		// shows just "V".
		homedivision_center_tv_grade.setText("V"
				+ PreferenceUtils.getPrefString(context, "level", ""));
		// Each remaining field falls back to an empty string, so a missing key clears the text
		// instead of leaving an older value in place.
		homedivision_center_consultation.setText(PreferenceUtils.getPrefString(
				context, "zixun", ""));
		homedivision_center_attention.setText(PreferenceUtils.getPrefString(
				context, "guanzhu", ""));
		homedivision_center_browse.setText(PreferenceUtils.getPrefString(
				context, "liulan", ""));
		homedivision_center_tv_id.setText(PreferenceUtils.getPrefString(
				context, "bianhao", ""));
		homedivision_center_tv_name.setText(PreferenceUtils.getPrefString(
				context, "name", ""));
		homedivision_center_tv_age.setText(PreferenceUtils.getPrefString(
				context, "age", ""));
		homedivision_center_tv_mobile.setText(PreferenceUtils.getPrefString(
				context, "phone", ""));
		homedivision_center_tv_qq.setText(PreferenceUtils.getPrefString(
				context, "qq", ""));
		homedivision_center_tv_zfb.setText(PreferenceUtils.getPrefString(
				context, "zhifubao", ""));
		homedivision_center_tv_city.setText(PreferenceUtils.getPrefString(
				context, "chengshi", ""));
		homedivision_center_tv_practitioners.setText(PreferenceUtils
				.getPrefString(context, "congye", ""));
		homedivision_center_tv_school.setText(PreferenceUtils.getPrefString(
				context, "biyeyuanxiao", ""));
		homedivision_center_tv_style.setText(PreferenceUtils.getPrefString(
				context, "fenggegongzong", ""));
		homedivision_center_tv_signature.setText(PreferenceUtils
				.getPrefString(context, "qianming", ""));
		homedivision_center_tv_resume.setText(PreferenceUtils.getPrefString(
				context, "jieshao", ""));
	}

	private void loadData() {
		// With no connection nothing is requested, and the balance text keeps whatever it showed
		// before.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			// The request re-sends the stored "phone" and "password" preferences under the keys ph
			// and pw, and the response is parsed as UserBeanParent.
			params.put("ph",
					PreferenceUtils.getPrefString(context, "phone", ""));
			params.put("pw",
					PreferenceUtils.getPrefString(context, "password", ""));
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/login", params,
					new jsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject arg0) {
							super.onSuccess(arg0);
							final UserBeanParent bean = JSON.parseObject(
									arg0.toString(), UserBeanParent.class);
							// Only a code of "200" with at least one list entry updates the
							// screen. The first entry's getJinbi value fills the label after a
							// fixed prefix and is also kept in money for the balance row.
							if (bean.getCode().equals("200")
									&& bean.getList().size() > 0) {
								homedivision_center_tv_money
										.setText("金币"
												+ bean.getList().get(0)
														.getJinbi());
								money = bean.getList().get(0).getJinbi();
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both setValue and loadData rerun, so edits the child screen saved to preferences and a
		// changed balance both appear. Any other request or result code leaves the screen
		// unchanged.
		if (requestCode == 1111 && resultCode == 1212) {
			setValue();
			loadData();
		}
	}
}
