/*
 * Adds only the two standard constructors, so it behaves exactly like ViewPager and can be named
 * in layouts or created in code.
 */
package com.example.mijiameile.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 查看大图用的ViewPager
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
