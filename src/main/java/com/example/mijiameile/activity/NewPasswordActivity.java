/*
 * Lets the user set a new password after a phone-based reset and shows a service phone number
 * fetched from the server. onCreate looks up the views, then starts the phone-number request. The
 * confirm button checks both fields locally. Only if every check passes does loadCompleteData post
 * the new password with the phone number passed in the launching intent. A success response sends
 * the user to the login screen and closes every open activity.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.MyApplication;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class NewPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton newpwd_btn_back;
	private EditText newpwd_et_newpwd, newpwd_et_pwdconfirm;
	private Button newpwd_btn_confirm;
	private TextView newpwd_iv_service,newpwd_tv_serphone;

	/**
	 * The layout must be set before init looks up its views. The service-number request runs on
	 * its own and has no effect on the password flow.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newpwd);
		init();
		loadGetPhone();
	}

	private void init() {
		// The asset icon font is applied only to the service label, which is drawn gray at size
		// 30.
		Typeface pulicPic = Typeface.createFromAsset(getAssets(),
				"iconfont/iconfont.ttf");
		newpwd_btn_back = (ImageButton) findViewById(R.id.newpwd_btn_back);
		newpwd_btn_back.setOnClickListener(this);
		newpwd_et_newpwd = (EditText) findViewById(R.id.newpwd_et_newpwd);
		newpwd_et_pwdconfirm = (EditText) findViewById(R.id.newpwd_et_pwdconfirm);
		newpwd_btn_confirm = (Button) findViewById(R.id.newpwd_btn_confirm);
		newpwd_btn_confirm.setOnClickListener(this);
		newpwd_iv_service = (TextView) findViewById(R.id.newpwd_iv_service);
		newpwd_iv_service.setTypeface(pulicPic);
		newpwd_iv_service.setTextColor(Color.parseColor("#999999"));
		newpwd_iv_service.setTextSize(30);
		newpwd_tv_serphone=(TextView) findViewById(R.id.newpwd_tv_serphone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newpwd_btn_back:
			finish();
			break;

		case R.id.newpwd_btn_confirm:
			// Checks run in order and only the first failure is shown. For example, "12345" stops
			// at the length check because 5 < 6. A pair like "abc123" / "abc124" passes both
			// length checks and fails only on the mismatch.
			if (StringUtils.isEmpty(newpwd_et_newpwd.getText().toString())) {
				Util.ToastMessage(context, "新密码不能为空");
			} else if (newpwd_et_newpwd.getText().toString().length() < 6) {
				Util.ToastMessage(context, "新密码长度不能小于6位");
			} else if (StringUtils.isEmpty(newpwd_et_pwdconfirm.getText().toString())) {
				Util.ToastMessage(context, "确认密码不能为空");
			} else if (newpwd_et_pwdconfirm.getText().toString().length() < 6) {
				Util.ToastMessage(context, "确认密码长度不能小于6位");
			} else if (!newpwd_et_pwdconfirm.getText().toString()
					.equals(newpwd_et_newpwd.getText().toString())) {
				Util.ToastMessage(context, "确认密码与新密码不一致");
			} else {
				loadCompleteData();
			}
			break;

		}
	}

	/** 修改密码接口 */
	private void loadCompleteData() {
		// Without a network connection nothing is sent and no message is shown.
		if (Util.isNetWorkConnected(context)) {
			RequestParams params = new RequestParams();
			// The phone number comes from the "phone" extra of the intent that started this
			// activity; "tp" is always "2".
			params.put("ph", getIntent().getStringExtra("phone"));
			params.put("tp", "2");
			params.put("ps", newpwd_et_newpwd.getText().toString());
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/appuser/upPasswordByPhone", params,
					new jsonHttpResponseHandler() {

						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							BaseBean data = JSON.parseObject(response
									.toString(), BaseBean.class);
							// Only code "200" is acted on. Any other code leaves the user on this
							// screen with no feedback.
							if (data.getCode().equals("200")) {
								Util.ToastMessage(context, "修改成功");
								//清除之前所有Activity，直接跳转至登录
								Intent intent=new Intent(context, IsLoginActivity.class);
								// The login screen receives an "isChange" flag of true.
								intent.putExtra("isChange", true);
								startActivity(intent);
								finish();
								// The exit is posted to the current thread's looper, so it runs
								// after this callback returns and after startActivity and finish
								// have been issued.
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										// 将所有的Activity清除掉并退出
										MyApplication.getInstance().exit();
									}
								});
							}
						}
					});
		}
	}

	/** 获取服务号码 */
	private void loadGetPhone() {
		if (Util.isNetWorkConnected(context)) {
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getPhone", new jsonHttpResponseHandler() {

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean data = JSON.parseObject(response
							.toString(), BaseBean.class);
					if (data.getCode().equals("200")) {
						// On success, the response's msg field is shown as the service number
						// text.
						newpwd_tv_serphone.setText(data.getMsg());
					}
				}
			});
		}
	}
}
