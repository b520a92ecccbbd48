/*
 * A manual login screen. It checks that both fields are non-empty, posts them to the login
 * endpoint and reacts to the reply code. The isChange extra, read in onCreate before init, decides
 * what happens after success. When it is true, the user type is stored and the screen just closes,
 * returning to whatever started it. When it is false, MainActivity is started and the type
 * preference is not rewritten. The forgot-password button opens its own screen, and the back
 * button closes this one.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.UserBeanParent;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.SaveUser;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	public static final String tag = "LoginActivity";

	private ImageButton login_ib_back;
	private Button login_forget_password;
	private Button login_btn_login;
	private EditText login_et_number;
	private EditText login_et_password;
	/**
	 * This stays false unless the starting Intent carries the "isChange" extra set to true.
	 */
	private boolean isChange = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login2);
		setNeedBackGesture(true);
		isChange = getIntent().getBooleanExtra("isChange", false);
		init();
	}

	private void init() {
		login_ib_back = (ImageButton) findViewById(R.id.login_ib_back);
		login_ib_back.setOnClickListener(this);
		login_et_number = (EditText) findViewById(R.id.login_et_number);
		login_et_password = (EditText) findViewById(R.id.login_et_password);
		login_forget_password = (Button) findViewById(R.id.login_forget_password);
		login_forget_password.setOnClickListener(this);
		login_btn_login = (Button) findViewById(R.id.login_btn_login);
		login_btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			// The phone is checked before the password, so when both are blank only the phone
			// message appears and no request is made.
			final String ph = login_et_number.getText().toString();
			final String pw = login_et_password.getText().toString();
			if (StringUtils.isEmpty(ph)) {
				Util.showSuperCardToast(context, getResources().getString(R.string.name_null));
			} else if (StringUtils.isEmpty(pw)) {
				Util.showSuperCardToast(context, getResources().getString(R.string.pwd_null));
			} else {
				doLogin(ph, pw);
			}
			break;
		case R.id.login_ib_back:
			finish();
			break;
		case R.id.login_forget_password:
			Intent pwdIntent = new Intent(context, ForgetPasswordActivity.class);
			startActivity(pwdIntent);

			break;
		default:
			break;
		}
	}

	/**
	 * 网络请求登录
	 */
	private void doLogin(final String ph, final String pw) {
		// When offline, only a toast is shown; no progress dialog is opened and nothing is posted.
		if (Util.isNetWorkConnected(context)) {
			showProgressDialog(context, getResources().getString(R.string.login));
			RequestParams params = new RequestParams();
			params.put("ph", ph);
			params.put("pw", pw);
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/login", params, new jsonHttpResponseHandler() {

				@SuppressWarnings("deprecation")
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					UserBeanParent bean = JSON.parseObject(arg0.toString(), UserBeanParent.class);
					// Code "200" is the only success. The credentials as typed are saved, so
					// IsLoginActivity and MainActivity later resend these exact values.
					if (bean.getCode().equals("200")) {
						SaveUser.saveUserInfo(context, bean.getList().get(0));
						PreferenceUtils.setPrefString(context, "phone", ph);
						PreferenceUtils.setPrefString(context, "password", pw);
						// With isChange true, only the type is updated and no new MainActivity is
						// started. With isChange false, MainActivity starts but keeps whatever
						// type was saved earlier.
						if(isChange){
							PreferenceUtils.setPrefString(context, "type", bean.getList().get(0).getType());
						}else{
							Intent intent = new Intent(LoginActivity.this, MainActivity.class);
							startActivity(intent);
						}
						// This screen finishes on success in both branches, but stays open on
						// every failure code so the user can retry.
						LoginActivity.this.finish();
					}else if(bean.getCode().equals("9")){
						Util.ToastMessage(context, "用户不存在");
					}else if(bean.getCode().equals("11")){
						Util.ToastMessage(context, "密码错误");
					}else{
						Util.showSuperCardToast(LoginActivity.this.context, bean.getMsg());
					}
				}
			});
		} else {
			Util.showSuperCardToast(context, getResources().getString(R.string.network_not_connected));
		}
	}
}
