/*
 * Builds Universal Image Loader display settings for two cases: a circular image drawn with a
 * stroke, and an ordinary rectangular image. Both cache in memory and on disk, honour EXIF
 * orientation, and show the given drawable ids while loading, for an empty URI and on failure.
 * Each call builds a fresh options object.
 */
package com.example.mijiameile.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 管理ImageLoader图片的显示参数
 *
 */
public class DisplayImageOptionUtil {

	/**
	 * 获取包括线圈图片的显示图片过
	 * 
	 * @param loadingPic
	 *            加载图片
	 * @return 显示图片过控制参数
	 */
	public static DisplayImageOptions getCircleOptions(int loadingPic,int emptyPic,int failPic,int strokeColor,int strokeWidth) {
		// The circle displayer draws the decoded bitmap as a circle outlined in strokeColor at
		// strokeWidth. No bitmapConfig is set here, so the library default applies.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingPic)
						// 默认图片
				.showImageForEmptyUri(emptyPic)
						// Empty URI时候显示的图片
				.showImageOnFail(failPic)
						// 加载失败时显示的图片
				.cacheInMemory(true)
						// 加载图片时会在内存中加载缓存
				.cacheOnDisk(true)
						// 加载图片时会在磁盘中加载缓存
				.considerExifParams(true)
						// 考虑图片的EXIF参数
				.displayer(new CircleBitmapDisplayer(strokeColor, strokeWidth))
				.build();
		return options;
	}

	/**
	 * 获取通用不带circle图片显示过滤器
	 * 
	 * @param loadingPic
	 *            加载图片
	 * @param emptyPic
	 *            uri为空显示图片
	 * @param failPic
	 *            加载失败时显示图片
	 * @return 显示图片过控制参数
	 */
	public static DisplayImageOptions getCommonOptions(int loadingPic, int emptyPic, int failPic) {
		// RGB_565 stores 2 bytes per pixel with no alpha. A 100x100 image therefore takes 20,000
		// bytes instead of 40,000 at ARGB_8888, and transparent areas do not stay transparent.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loadingPic)
				.showImageForEmptyUri(emptyPic).showImageOnFail(failPic).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
}
