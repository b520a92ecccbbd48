/*
 * A landing screen that offers a one-tap login with the phone and password saved in preferences,
 * or a choice between two registration screens. init reads the saved credentials once into fields,
 * so the login button always posts the values read when the screen was created. A reply with code
 * "200" stores the user, the credentials and the user type, then opens MainActivity. Any other
 * code opens LoginActivity so the user can type credentials. Both paths close this screen.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.UserBeanParent;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.SaveUser;
import com.example.mijiameile.utils.Util;
import com.example.mijiameile.widget.ActionSheetDialog;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class IsLoginActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton login_ib_login;
	private ImageButton login_ib_registered;
	/**
	 * Filled only in init. When nothing has been saved it holds an empty string, and doLogin still
	 * posts it unchanged.
	 */
	private String phone;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_is_login);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		login_ib_login = (ImageButton) findViewById(R.id.is_login_ib_login);
		login_ib_login.setOnClickListener(this);
		login_ib_registered = (ImageButton) findViewById(R.id.is_login_ib_registered);
		login_ib_registered.setOnClickListener(this);
		// This is read only at creation, not on resume, so credentials saved elsewhere while this
		// screen is paused are not picked up.
		phone = PreferenceUtils.getPrefString(context, "phone", "");
		password = PreferenceUtils.getPrefString(context, "password", "");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.is_login_ib_login:
			doLogin(phone, password);
			break;
		case R.id.is_login_ib_registered:
			// Each sheet item starts its own registration screen without calling finish, so this
			// screen stays on the back stack, unlike the login path.
			ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
			actionSheetDialog.builder();
			actionSheetDialog.setTitle("请注册");
			actionSheetDialog.setCancelable(false);
			actionSheetDialog.setCanceledOnTouchOutside(false);
			actionSheetDialog.addSheetItem("家装设计师", ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {

				@Override
				public void onClick(int which) {
					Intent intent = new Intent(IsLoginActivity.this, HomeDivisionRegisterActivity.class);
					startActivity(intent);
				}
			});
			actionSheetDialog.addSheetItem("施工人员", ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {

				@Override
				public void onClick(int which) {
					Intent intent = new Intent(IsLoginActivity.this, ConstructionRegisterActivity.class);
					startActivity(intent);
				}
			});
			actionSheetDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 网络请求登录
	 */
	private void doLogin(final String ph, final String pw) {
		// When offline, no progress dialog is opened and no request is sent; only a toast is
		// shown.
		if (Util.isNetWorkConnected(context)) {
			showProgressDialog(context, getResources().getString(R.string.login));
			RequestParams params = new RequestParams();
			params.put("ph", ph);
			params.put("pw", pw);
			// The phone and password are sent as the form fields "ph" and "pw". The handler's
			// onSuccess receives the reply body as a JSONObject.
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/login", params, new jsonHttpResponseHandler() {

				@SuppressWarnings("deprecation")
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					// fastjson maps the reply onto UserBeanParent. Only the first entry of its
					// list is used as the logged-in user.
					UserBeanParent bean = JSON.parseObject(arg0.toString(), UserBeanParent.class);
					// Only code "200" counts as a successful login. Every other code, including
					// unknown ones, takes the else branch.
					if (bean.getCode().equals("200")) {
						SaveUser.saveUserInfo(context, bean.getList().get(0));
						PreferenceUtils.setPrefString(context, "phone", ph);
						PreferenceUtils.setPrefString(context, "password", pw);
						// The type is stored here so that MainActivity can choose its button
						// labels and which center screen to open.
						PreferenceUtils.setPrefString(context, "type", bean.getList().get(0).getType());
						Intent intent = new Intent(context, MainActivity.class);
						startActivity(intent);
						finish();
					} else {
						// The saved credentials are left as they were, because nothing is written
						// on this branch.
						Intent intent = new Intent(context, LoginActivity.class);
						startActivity(intent);
						finish();
					}
				}
			});
		} else {
			Util.showSuperCardToast(context, getResources().getString(R.string.network_not_connected));
		}
	}

}
