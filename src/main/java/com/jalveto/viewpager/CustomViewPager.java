package com.jalveto.viewpager;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off. While off, touches neither move the pages nor are
 * intercepted from the pages' own views; moves from code still work.
 */
public class CustomViewPager extends ViewPager {

	private boolean scrollingEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public boolean getScrollingEnabled() {
		return scrollingEnabled;
	}

	public void setScrollingEnabled(boolean enabled) {
		scrollingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scrollingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scrollingEnabled && super.onInterceptTouchEvent(event);
	}
}
