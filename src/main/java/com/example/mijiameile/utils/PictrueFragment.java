/*
 * Shows one image full-size from a URL. The URL travels in the fragment's argument Bundle, so it
 * survives recreation through the empty constructor. onCreateView builds a plain ImageView that
 * the Universal Image Loader singleton fills.
 */
package com.example.mijiameile.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示一张大图
 */
public class PictrueFragment extends Fragment {

	private static final String KEY_URL = "url";

	/** 系统重建Fragment时使用 */
	public PictrueFragment() {
	}

	/**
	 * The URL goes into arguments rather than a field, so it is kept when the system recreates the
	 * fragment with the no-argument constructor.
	 */
	public PictrueFragment(String url) {
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(getArguments().getString(KEY_URL), imageView);
		return imageView;
	}
}
