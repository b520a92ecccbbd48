/*
 * Lets the user change the password. The confirm button runs checks on three fields in turn, and
 * only when all of them pass is the new password posted together with the stored user id. On a
 * "200" reply the new password replaces the one saved under preference "password", which the next
 * change is checked against, and the screen closes.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;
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
 * 说明  更改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageButton change_password_btn_back;//返回按钮
	private EditText change_password_et_old;//旧密码
	private EditText change_password_et_new;//新密码
	private EditText change_password_et_confirm;//确认
	private Button change_password_btn_confirm;//确定
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		init();
	}
	
	private void init() {
		//返回按钮
		change_password_btn_back = (ImageButton)findViewById(R.id.change_password_btn_back);
		change_password_btn_back.setOnClickListener(this);
		//旧 密码
		change_password_et_old = (EditText)findViewById(R.id.change_password_et_old);
		//新密码
		change_password_et_new = (EditText)findViewById(R.id.change_password_et_new);
		//确认
		change_password_et_confirm = (EditText)findViewById(R.id.change_password_et_confirm);
		//确定
		change_password_btn_confirm = (Button)findViewById(R.id.change_password_btn_confirm);
		change_password_btn_confirm.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_password_btn_back:
			 finish();//返回
			break;
		case R.id.change_password_btn_confirm:
			// The checks stop at the first failure, so only one toast is shown. For example, an
			// empty old field is reported before any mismatch between new and confirm.
			if (StringUtils.isEmpty(change_password_et_old.getText().toString())) {
				Util.ToastMessage(context, "旧密码不能为空");
			} else if (!change_password_et_old.getText().toString().equals(PreferenceUtils.getPrefString(context, "password",""))) {
				Util.ToastMessage(context, "旧密码不正确，请重新输入");
			} else if (StringUtils.isEmpty(change_password_et_new.getText().toString())) {
				Util.ToastMessage(context, "新密码不能为空");
			} else if (StringUtils.isEmpty(change_password_et_confirm.getText().toString())) {
				Util.ToastMessage(context, "确认密码不能为空");
			} else if (!change_password_et_confirm.getText().toString().equals(change_password_et_new.getText().toString())) {
				Util.ToastMessage(context, "两次密码输入不一致");
			} else {
				// Reached only when new and confirm are both non-empty and equal, so loadData can
				// read either field.
				loadData();//确      定      更      改
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 说明  提交新密码
	 */
	public void loadData(){
		if(Util.isNetWorkConnected(context)){
			RequestParams requestParams = new RequestParams();
		    requestParams.put("ui", PreferenceUtils.getPrefString(context, "id",""));
		    // Sends the confirm field, which matches the new field here because onClick has
		    // already compared them.
		    requestParams.put("pw", change_password_et_confirm.getText().toString());
		    HttpUtil.post("http://203.0.113.10:8080/mjml-api/jiabao/updateInfo", requestParams, new jsonHttpResponseHandler() {	
				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					BaseBean baseBean = JSON.parseObject(arg0.toString(), BaseBean.class);
					// On any other code nothing is shown or saved, and the screen stays open.
					if (baseBean.getCode().equals("200")) {
						Util.ToastMessage(context, baseBean.getMsg());
						// Saving only after success keeps the local copy matched to what the
						// server accepted, so the old-password check works on the next change.
						PreferenceUtils.setPrefString(context, "password", change_password_et_confirm.getText().toString());
						finish();
					}
				}
			});
		}
	}


}
