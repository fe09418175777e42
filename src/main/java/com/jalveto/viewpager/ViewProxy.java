/*
 * Script-facing proxy whose native view is a ViewPagerX; each method and property reaches that
 * view through getViewPager. Setting views or data replaces the whole page list through addPages,
 * and setting currentPage jumps without animation. The deprecated methods forward to the same
 * calls as their newer counterparts.
 */
package com.jalveto.viewpager;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule = ViewpagerModule.class)
public class ViewProxy extends TiViewProxy {

	private static final String TAG = "XXX";

	@Override
	public TiUIView createView(Activity activity) {
		return new ViewPagerX(this);
	}

	/**
	 * getOrCreateView builds the view through createView on first call, so these accessors work
	 * before the proxy is shown.
	 */
	public ViewPagerX getViewPager() {
		return (ViewPagerX) getOrCreateView();
	}

	@Override
	public void handleCreationDict(KrollDict d) {
		super.handleCreationDict(d);

		d.containsKey("message");
	}

	@Kroll.method
        public void scrollToView(int page,  @Kroll.argument(optional = true) boolean scroll) {
                getViewPager().scrollTo(page, scroll);
        }
	
        @Kroll.method
        @Kroll.getProperty
        public TiViewProxy[] getViews() {
		// The array is sized to the current page count.
		return getViewPager().pages.toArray(new TiViewProxy[getViewPager().getLength()]);
        }

	@Kroll.method
	@Kroll.setProperty
        public void setViews(TiViewProxy[] views) {
                getViewPager().addPages(views);
        }

        @Kroll.method
        @Kroll.getProperty
        public boolean getScrollingEnabled() {
                return getViewPager().getScrollingEnabled();
        }

        @Kroll.method
        @Kroll.setProperty
        public void setScrollingEnabled(boolean scroll) {
                getViewPager().setScrollingEnabled(scroll);
        }

        @Kroll.method
        @Kroll.getProperty
        public int getCurrentPage() {
                return getViewPager().getCurrentPage();
        }

        @Kroll.method
        @Kroll.setProperty
        public void setCurrentPage(int page) {
                getViewPager().scrollTo(page, false);
        }
        /**
         * Same behaviour as scrollToView.
         */
        @Kroll.method
        @Deprecated
        public void scrollTo(int page,  @Kroll.argument(optional = true) boolean scroll) {
                getViewPager().scrollTo(page, scroll);
        }

        @Kroll.method
        @Kroll.setProperty
        @Deprecated
        public void setData(TiViewProxy[] views) {
                // Same behaviour as the views setter.
                getViewPager().addPages(views);
        }

        @Kroll.method
        @Deprecated
	public int getLength() {
                return getViewPager().getLength();
        }

}
