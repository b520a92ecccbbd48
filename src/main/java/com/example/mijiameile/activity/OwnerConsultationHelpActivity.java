/*
 * Shows a static help layout for consultations and has no behavior of its own beyond inflating it.
 */
package com.example.mijiameile.activity;

import android.os.Bundle;

import com.example.mijiameile.R;
import com.example.mijiameile.utils.BaseActivity;

public class OwnerConsultationHelpActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_consultation_help);

	}
}
