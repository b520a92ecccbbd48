/*
 * Shows a single image at full size. The URL comes from the "picture" extra and ImageLoader loads
 * it into one ImageView.
 */
package com.example.mijiameile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.mijiameile.R;
import com.example.mijiameile.utils.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 单张图片大图显示的界面
 */
public class ShowBigPictureActivity extends BaseActivity {
	private ImageView show_bigpicture_iv;
	private int width;
	private String picture; // 图片路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bigpicture);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		init();
	}

	private void init() {
		// The owner details screen passes its floor-plan URL here, which is null until that
		// screen's data has loaded.
		picture = getIntent().getStringExtra("picture");
		show_bigpicture_iv = (ImageView) findViewById(R.id.show_bigpicture_iv);
		ImageLoader.getInstance().displayImage(picture, show_bigpicture_iv);
	}
}
