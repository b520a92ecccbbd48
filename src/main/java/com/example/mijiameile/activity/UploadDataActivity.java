/*
 * Shows the activity_upload_data layout and adds no behaviour of its own beyond BaseActivity.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;

import com.example.mijiameile.R;
import com.example.mijiameile.utils.BaseActivity;

public class UploadDataActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_data);
	}

}
