/*
 * Screen for an estate's decoration, with back and edit buttons. init binds the three views and
 * registers this activity as the click listener for the two buttons. onClick sends back to finish
 * and edit to ModifyDecorationLogActivity. The title view is bound here but never given text.
 */
package com.example.mijiameile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.mijiameile.R;
import com.example.mijiameile.utils.BaseActivity;

/**
 * 小区装修界面
 */
public class ResidentialDecorationActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton residential_decoration_ib_back; // 返回
    private TextView residential_decoration_tv_title; // 标题
    private ImageButton residential_decoration_ib_edit; // 编辑
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_residential_decoration);
		init();
	}
	
	private void init() {
		residential_decoration_ib_back = (ImageButton) findViewById(R.id.residential_decoration_ib_back);
		residential_decoration_ib_back.setOnClickListener(this);
		residential_decoration_tv_title = (TextView) findViewById(R.id.residential_decoration_tv_title);
		residential_decoration_ib_edit = (ImageButton) findViewById(R.id.residential_decoration_ib_edit);
		residential_decoration_ib_edit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.residential_decoration_ib_back:
			finish();
			break;
		case R.id.residential_decoration_ib_edit:
			// Opens the edit screen without extras and keeps this screen on the back stack.
			Intent intentEdit = new Intent(context, ModifyDecorationLogActivity.class);
			startActivity(intentEdit);
			break;

		default:
			break;
		}
	}
}
