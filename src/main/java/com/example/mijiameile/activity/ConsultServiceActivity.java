/*
 * Lets a user send a question with a contact number to a help endpoint. onClick checks that the
 * question and contact are present and that the contact is an 11-digit mobile number. loadData
 * then posts them with the user id read from preferences and closes the screen on a "200" reply.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.PreferenceUtils;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 咨询服务
 */
public class ConsultServiceActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 返回
	 */
	private ImageButton consult_service_btn_back;

	/**
	 * 问题内容
	 */
	private EditText consult_service_et_content;

	/**
	 * 您的联系方式
	 */
	private EditText consult_service_et_information;

	/**
	 * 确定
	 */
	private Button consult_service_btn_confirm;

	/**
	 * Parsed reply of the last submission.
	 */
	private BaseBean baseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_service);
		init();
	}

	private void init() {

		consult_service_btn_back = (ImageButton) findViewById(R.id.consult_service_btn_back);
		consult_service_btn_back.setOnClickListener(this);

		consult_service_et_content = (EditText) findViewById(R.id.consult_service_et_content);

		consult_service_et_information = (EditText) findViewById(R.id.consult_service_et_information);

		consult_service_btn_confirm = (Button) findViewById(R.id.consult_service_btn_confirm);
		consult_service_btn_confirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consult_service_btn_back:
			finish();
			break;
		case R.id.consult_service_btn_confirm:
			// An empty question uses the card-style toast, while the other failures use
			// ToastMessage.
			if (StringUtils.isEmpty(consult_service_et_content.getText()
					.toString())) {
				Util.showSuperCardToast(context,
						getResources().getString(R.string.empty_content));
				return;
			}

			if (StringUtils.isEmpty(consult_service_et_information.getText()
					.toString())) {
				Util.ToastMessage(context,
						getResources().getString(R.string.empty_information));
				return;
			}

			// The contact is non-empty at this point, so it must satisfy isMobileNO, which accepts
			// exactly 11 digits starting with 1 and then 3, 4, 5, 7 or 8.
			if (!isMobileNO(consult_service_et_information.getText().toString())
					|| (consult_service_et_information.getText().toString()
							.length() > 0
					&& consult_service_et_information.getText().toString()
							.length() < 11)) {
				Util.ToastMessage(context,
						getResources().getString(R.string.error_information));
				return;
			}
			loadData();
			break;
		default:
			break;
		}
	}

	/**
	 * 验证手机格式
	 */
	private boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// A null or empty input yields false without running the regex.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	public void loadData() {
		// Without network nothing is sent and no message is shown.
		if (Util.isNetWorkConnected(ConsultServiceActivity.this)) {
			String url = "http://203.0.113.10:8080/mjml-api/zixun/addHelp";
			RequestParams params = new RequestParams();
			// The user id is stored under "id" in preferences and is sent as "" when none is
			// stored.
			params.put("ui", PreferenceUtils.getPrefString(context, "id", ""));
			params.put("in", consult_service_et_content.getText().toString());
			params.put("lx", consult_service_et_information.getText()
					.toString());
			HttpUtil.post(url, params, new jsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					baseBean = JSON.parseObject(arg0.toString(),
							BaseBean.class);
					// Only code "200" gives feedback, a success toast and closing the screen; any
					// other code leaves the form with no message.
					if (baseBean.getCode().equals("200")) {
						Util.ToastMessage(context,
								getResources().getString(R.string.success));
						finish();
					}
				}

			});
		}

	}

}
