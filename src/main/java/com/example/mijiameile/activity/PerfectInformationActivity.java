/*
 * Shows the information-completion layout and nothing else: no views are bound and no listeners
 * are set.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;

import com.example.mijiameile.R;
import com.example.mijiameile.utils.BaseActivity;

/**
 * 完善信息界面
 */
public class PerfectInformationActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_information);
	}
}
