/*
 * Backs a Titanium view proxy with a native ViewPager that shows one page per proxy in pages.
 * processProperties reads the creation properties, builds the BaseView and its adapter, and
 * registers this object as the pager's page-change listener. Pager callbacks become scroll,
 * pageChange and scrollend events for script listeners. The adapter and the page setters share the
 * pages list, and addPages and scrollTo post their work to the UI thread.
 */
package com.jalveto.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public class ViewPagerX extends TiUIView implements ViewPager.OnPageChangeListener {

	private static final String TAG = "viewPager";

	private TiViewProxy _proxy;
	/**
	 * Page last reported through pageChange; it stays -1 until an event fires, so the first event
	 * has from set to -1.
	 */
	private int pageNumber = -1;
	private BaseView baseView;
	/**
	 * Page proxies in display order; the adapter reads this list directly for its count and page
	 * views.
	 */
	public List<TiViewProxy> pages = new ArrayList<TiViewProxy>();
	/**
	 * Filled only from "title" entries of map items in setData.
	 */
	public List<String> tabTitles = new ArrayList<String>();

	public ViewPagerX(TiViewProxy proxy) {
		super(proxy);
		this._proxy = proxy;
	}

	@Override
	public void processProperties(KrollDict d) {
		super.processProperties(d);

		// Pages are filled before the adapter is attached below, so the pager's first count
		// already includes them.
		if (d.containsKey("views")) {
			setData((Object[]) d.get("views"));
		}

		baseView = new BaseView(proxy.getActivity());
		baseView.setPagerAdapter(new BasicPageAdapter());
		baseView.getPager().setOnPageChangeListener(this);

		if (d.containsKey("tabs") && !tabTitles.isEmpty()) {
			HashMap tabs = (HashMap) d.get("tabs");
			ModuleUtils.toInt(tabs.get("style"), 1);
		}

		setNativeView(baseView);

		if (d.containsKey("initialPage")) {
			int index = d.getInt("initialPage");
			baseView.getPager().setCurrentItem(index, false);
		}

		// Reports the starting page if pageChange listeners already exist, e.g. initialPage 2
		// gives from -1 and to 2.
		firePageChanged(baseView.getPager().getCurrentItem());

		// cacheSize is cast straight to Integer and sets how many pages on each side of the
		// current one stay attached.
		if (d.containsKey("cacheSize")) {
			baseView.getPager().setOffscreenPageLimit((Integer)d.get("cacheSize"));
		}
		baseView.getPager().setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
	}

	/**
	 * Fires only when listeners exist and the page differs from the last one reported; from is
	 * read before pageNumber is updated, so moving from page 1 to 2 gives from 1 and to 2.
	 */
	private void firePageChanged(int newPageNumber) {
		if (!this.proxy.hasListeners("pageChange") || newPageNumber == pageNumber)
			return;
		KrollDict d = new KrollDict();
		d.put("from", pageNumber);
		pageNumber = newPageNumber;
		d.put("to", pageNumber);
		this.proxy.fireEvent("pageChange", d);
	}

	/**
	 * Each item is either a view proxy or a map with "view" and an optional "title"; a title is
	 * added only when present, so tabTitles can be shorter than pages and the two lists' indexes
	 * need not line up.
	 */
	public void setData(Object[] views) {
		pages.clear();
		tabTitles.clear();
		for (Object view : views) {
			if (view instanceof HashMap) {
				HashMap hash = (HashMap) view;
				String title = (String) hash.get("title");
				if (title != null) tabTitles.add(title);
				TiViewProxy proxy = (TiViewProxy) hash.get("view");
				pages.add(proxy);
			} else {
				pages.add((TiViewProxy)view);
			}
		}
	}

	
	/**
	 * Holds the array passed to addPages until the UI-thread runnable reads it; a second call
	 * before that runs replaces it.
	 */
	public TiViewProxy[] tempData;
	
	public void addPages( TiViewProxy[] views) {
		
		tempData = views;
		
		this.getProxy().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	baseView.getPager().removeAllViews();
            	pages.clear();
            	// Dropping the old adapter before attaching a new one discards the pager's record
            	// of items built from the old list.
            	baseView.getPager().setAdapter(null);
            	baseView.getPager().setAdapter(new BasicPageAdapter());
            	baseView.getPagerAdapter().notifyDataSetChanged();

                for(TiViewProxy proxy : tempData) pages.add(proxy);
                
                // Second notify after refilling, so the pager picks up the new count.
                baseView.getPagerAdapter().notifyDataSetChanged();
            }
        });
		
	}
	
	/**
	 * Appends to the list only; the adapter is not notified here.
	 */
	public void addPage(TiViewProxy page) {
		pages.add(page);
	}
	
	public int getLength() {
		return pages.size();
	}

	public int getCurrentPage() {
		return baseView.getPager().getCurrentItem();
	}	
	
	/**
	 * Maps each position in pages to that proxy's native view, which also serves as the item key
	 * object.
	 */
	class BasicPageAdapter extends PagerAdapter {

		private int MAX_SIZE = 3;
		private ArrayList<SoftReference<View>> pageCache = new ArrayList<SoftReference<View>>(
				MAX_SIZE);

		public int getCount() {
			return pages.size();
		}

		/**
		 * Creates the proxy's view on first use; the returned view is the object later handed to
		 * destroyItem and isViewFromObject.
		 */
		public Object instantiateItem(View container, int position) {
			View view = pages.get(position).getOrCreateView().getNativeView();
			((ViewPager) container).addView(view, 0);
			return (view);
		}

		public boolean isViewFromObject(View container, Object object) {
			return (container == (View) object);
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	/**
	 * currentPageAsFloat adds the fractional offset, e.g. position 1 with offset 0.25 gives 1.25.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (this.proxy.hasListeners("scroll")) {
			KrollDict d = new KrollDict();
			d.put("currentPage", position);
			d.put("currentPageAsFloat", position + positionOffset);
			d.put("offsetPx", positionOffsetPixels);
			this.proxy.fireEvent("scroll", d);
		}
	}

	@Override
	public void onPageSelected(int position) {
		firePageChanged(position);
	}

	/**
	 * Only the idle state fires scrollend, carrying the page the pager settled on; dragging and
	 * settling states send nothing.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (this.proxy.hasListeners("scrollend")) {
			KrollDict d = new KrollDict();
			d.put("state", state);
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				d.put("currentPage", baseView.getPager().getCurrentItem());
				this.proxy.fireEvent("scrollend", d);
			}
		}
	}

	public void updateProperty(String property, String key, Object value) {
		HashMap hash = new HashMap();
		hash.put(key, value);
	}

	public void updateTabProperty(String key, Object value) {
		updateProperty("tab", key, value);
	}

	public void updateFontProperty(String key, Object value) {
		HashMap hash = new HashMap();
		hash.put(key, value);
		updateTabProperty("font", hash);
	}

	public void updatePaddingProperty(String key, Object value) {
		HashMap hash = new HashMap();
		hash.put(key, value);
		updateTabProperty("padding", hash);
	}

	public void updateIndicatorProperty(String key, Object value) {
		updateProperty("indicator", key, value);
	}
	
	/**
	 * Runs on the UI thread; page numbers at or past the current page count are ignored.
	 */
	public void scrollTo(final int page, final boolean scroll) {
		
		this.getProxy().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if(page<pages.size()){
            		baseView.getPager().setCurrentItem(page, scroll);
            	}
            }
        });
	}

	public boolean getScrollingEnabled(){
		return baseView.getPager().getScrollingEnabled();
	}
	
	public void setScrollingEnabled(boolean scroll){
		baseView.getPager().setScrollingEnabled(scroll);
	}
	
}
