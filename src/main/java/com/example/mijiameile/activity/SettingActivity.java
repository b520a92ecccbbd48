/*
 * Settings menu where each row or button leads to another screen. init binds the five rows and the
 * switch-account button and registers this activity for each of them. onClick maps each view ID to
 * its target activity, and back simply finishes.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.example.mijiameile.R;
import com.example.mijiameile.utils.BaseActivity;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton setting_btn_back; // 返回按钮
    private RelativeLayout setting_change_password; // 修改密码
    private RelativeLayout setting_wall_paper; // 壁纸换肤
    private RelativeLayout setting_help_feedback; // 帮助反馈
    private RelativeLayout setting_about_us; // 关于我们
    private Button setting_about_btn; // 切换账号
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
	}
	
	private void init() {
		setting_btn_back = (ImageButton) findViewById(R.id.setting_btn_back);
		setting_btn_back.setOnClickListener(this);
		
		setting_change_password = (RelativeLayout) findViewById(R.id.setting_change_password);
		setting_change_password.setOnClickListener(this);
		
		setting_wall_paper = (RelativeLayout) findViewById(R.id.setting_wall_paper);
		setting_wall_paper.setOnClickListener(this);
		
		setting_help_feedback = (RelativeLayout) findViewById(R.id.setting_help_feedback);
		setting_help_feedback.setOnClickListener(this);
		
		setting_about_us = (RelativeLayout) findViewById(R.id.setting_about_us);
		setting_about_us.setOnClickListener(this);
		
		setting_about_btn = (Button) findViewById(R.id.setting_about_btn);
		setting_about_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_btn_back:
			finish();
			break;
		case R.id.setting_change_password:
			Intent intentPassword = new Intent(this, ChangePasswordActivity.class);
			startActivity(intentPassword);
			break;
		case R.id.setting_wall_paper:
			Intent intentPaper = new Intent(this, WallpaperActivity.class);
			startActivity(intentPaper);
			break;
		case R.id.setting_help_feedback:
			Intent intentHelp = new Intent(this, ConsultServiceActivity.class);
			startActivity(intentHelp);
			break;
		case R.id.setting_about_us:
			Intent intentUs = new Intent(this, AboutUsActivity.class);
			startActivity(intentUs);
			break;
		// Switching account opens the login screen with "isChange" set to true, then finishes this
		// screen so that back does not return here.
		case R.id.setting_about_btn:
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("isChange", true);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
