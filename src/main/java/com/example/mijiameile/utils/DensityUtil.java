/*
 * Converts dp to whole pixels: 3dp at density 1.5 gives 4.5, plus 0.5 is 5.0, which casts to 5.
 */
package com.example.mijiameile.utils;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class DensityUtil {

	/** dp 转为 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
