package com.jalveto.viewpager;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The native view of ViewPagerX: a frame that holds the pager, filling it.
 */
public class BaseView extends FrameLayout {

	private final CustomViewPager pager;

	public BaseView(Context context) {
		super(context);
		pager = new CustomViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public CustomViewPager getPager() {
		return pager;
	}

	public void setPagerAdapter(PagerAdapter adapter) {
		pager.setAdapter(adapter);
	}

	public PagerAdapter getPagerAdapter() {
		return pager.getAdapter();
	}
}
