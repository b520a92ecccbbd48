/*
 * Lets a user who forgot the password confirm a phone number with a verification code from the
 * server, then opens NewPasswordActivity for that number. On creation it fetches the service phone
 * number and shows it. Tapping the code button checks the entered number, starts a 60-second
 * countdown that locks the button, and requests a code. On success it keeps the returned code and
 * the number it was sent for. Next compares the entered code and the current phone field with
 * those stored values. onDestroy cancels the timer so that it no longer updates the button.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.mijiameile.R;
import com.example.mijiameile.bean.BaseBean;
import com.example.mijiameile.bean.ForgetPasswordBean;
import com.example.mijiameile.utils.BaseActivity;
import com.example.mijiameile.utils.HttpUtil;
import com.example.mijiameile.utils.StringUtils;
import com.example.mijiameile.utils.Util;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private Button forgetpwd_btn_next;//下一步
	private Button forgetpwd_btn_code;//获取验证码
	private ImageButton forgetpwd_btn_back;//返回
	
	private EditText forgetpwd_et_phone;//手机号码
	private EditText forgetpwd_et_code;//验证码
	
	private TextView forgetpwd_iv_service;//客服
	private TextView forgetpwd_tv_serphone;//客服电话
	
	/**
	 * Both stay null until a code request succeeds; equals(null) on the entered text is false, so
	 * Next is rejected before that.
	 */
	private String code;//验证码
	private String phone;//验证码对应的手机号
	
	private TimeCount time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		
		init();
		
		loadGetPhone();
	}

	private void init() {
		// Loads a font from the app assets and applies it to the service TextView below.
		Typeface pulicPic = Typeface.createFromAsset(getAssets(),
				"iconfont/iconfont.ttf");
		
		forgetpwd_btn_back = (ImageButton) findViewById(R.id.forgetpwd_btn_back);
		forgetpwd_btn_back.setOnClickListener(this);
		forgetpwd_et_phone = (EditText) findViewById(R.id.forgetpwd_et_phone);
		forgetpwd_btn_code = (Button) findViewById(R.id.forgetpwd_btn_code);
		forgetpwd_btn_code.setOnClickListener(this);
		forgetpwd_et_code = (EditText) findViewById(R.id.forgetpwd_et_code);
		forgetpwd_btn_next = (Button) findViewById(R.id.forgetpwd_btn_next);
		forgetpwd_btn_next.setOnClickListener(this);
		forgetpwd_iv_service = (TextView) findViewById(R.id.forgetpwd_iv_service);
		forgetpwd_iv_service.setTypeface(pulicPic);
		forgetpwd_iv_service.setTextColor(Color.parseColor("#999999"));
		forgetpwd_iv_service.setTextSize(30);
		forgetpwd_tv_serphone = (TextView) findViewById(R.id.forgetpwd_tv_serphone);
		
		// 60 000 ms in total with a tick every 1 000 ms, so the button shows roughly 59 down to 1
		// before onFinish resets it.
		time = new TimeCount(60000, 1000);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpwd_btn_back:
			finish();
			break;
		case R.id.forgetpwd_btn_code :
			// The checks run in order: empty field, then the isMobileNO pattern, then length, each
			// with its own toast.
			if(StringUtils.isEmpty(forgetpwd_et_phone.getText()
						.toString()))
				{
					Util.ToastMessage(context, "手机号码不能为空");
				}
				else
				{
					if(isMobileNO(forgetpwd_et_phone.getText()
							.toString()))
					{
						if(forgetpwd_et_phone.getText().toString().length() >= 11)
						{
							// The countdown starts before the request is sent, so the button stays
							// locked for the full minute even if there is no network or the
							// request fails.
							time.start();
		
							loadForgetPwdData();
						}
						else
						{
							Util.ToastMessage(context, "手机号码格式不正确");
						}
					}
					else
					{
						Util.ToastMessage(context, "手机号码格式不正确");
					}
				}
			break;
		case R.id.forgetpwd_btn_next:
			// Both must match: the code the server returned, and the number it was requested for.
			// Changing the phone field after requesting a code therefore makes Next fail.
			if(forgetpwd_et_code.getText().toString().equals(code) && forgetpwd_et_phone.getText().toString().equals(phone))
			{
				Intent intent = new Intent(context, NewPasswordActivity.class);
				// The new-password screen receives the verified number under the extra key
				// "phone".
				intent.putExtra("phone",  forgetpwd_et_phone.getText().toString());
				startActivity(intent);
			}else
			{
				Util.ToastMessage(context, "验证码错误");
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops pending ticks or onFinish from touching the
		// button after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * An inner, non-static class, so its callbacks can reach forgetpwd_btn_code of the enclosing
	 * activity.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			forgetpwd_btn_code.setText("获取验证码");
			forgetpwd_btn_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The button is made unclickable on every tick; only onFinish makes it clickable
			// again.
			forgetpwd_btn_code.setClickable(false);
			// Integer division truncates, so 59 999 ms left shows 59.
			forgetpwd_btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
	
		/**
		 * 验证手机格式
		 */
		private boolean isMobileNO(String mobiles) {
			// The pattern is a 1, then one of 3, 4, 5, 7 or 8, then nine digits, and matches()
			// needs the whole string to fit. So "13800000000" passes, while "12800000000" or any
			// 12-digit string fails.
			String telRegex = "[1][34578]\\d{9}";

			if (TextUtils.isEmpty(mobiles))
				return false;
			else
				return (mobiles.matches(telRegex));
		}
		
		/**
		 *忘记密码获取验证码接口
		 * 
		 */
	private void loadForgetPwdData() {
		if(Util.isNetWorkConnected(context)) {	
			RequestParams params = new RequestParams();
			// Captured as final, so the stored phone is the number at request time, not whatever
			// the field holds when the reply arrives.
			final String ph = forgetpwd_et_phone.getText().toString();
			params.put("ph", ph);
			params.put("tp", "2");
			
			HttpUtil.post("http://203.0.113.10:8080/mjml-api/appuser/getCode", params, new jsonHttpResponseHandler() {
				

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					ForgetPasswordBean bean = JSON.parseObject(response.toString(), ForgetPasswordBean.class);
					if(bean.getCode().equals("200"))
					{
						Util.ToastMessage(context, "验证码生成成功");
						 // Takes the code from the first element of the returned list and pairs it
						 // with the captured number.
						 code = bean.getList().get(0).getCode();
						 phone = ph;
					}
					else
					{
						// For any code other than "200", the server's message is shown and the
						// previously stored code and phone are kept.
						Util.ToastMessage(context, bean.getMsg());
					}
				}
				
			});
		
		}
	}
		/**
		 *获客服电话接口
		 * 
		 */
	private void loadGetPhone() {
		if(Util.isNetWorkConnected(context)) {	
			// A GET with no parameters. On code "200" the msg field is shown as the service phone
			// text; otherwise the label is left unchanged.
			HttpUtil.get("http://203.0.113.10:8080/mjml-api/conf/getPhone", new jsonHttpResponseHandler() {
				

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					BaseBean bean = JSON.parseObject(response.toString(), BaseBean.class);
					if(bean.getCode().equals("200"))
					{
						forgetpwd_tv_serphone.setText(bean.getMsg());
					}
				}
				
			});
		
		}
	}
}
