/*
 * Builds ViewProxy pagers from creation dicts in a Robolectric root activity, with ExampleProxy
 * pages, and checks the pages, cache size, paging methods, pageChange reporting and swipe
 * handling. One KrollFunction listener records every event map in events, and fired turns the maps
 * of one type into "from>to" strings for comparison. Each pager is set as the activity's content
 * and the main looper idled before use. swipeLeft drives the inner ViewPager with raw touch events
 * and advances its settling frame by frame.
 */
package com.jalveto.viewpager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollObject;
import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.jalveto.magstripereader.ExampleProxy;

/** The view pager, made from a creation dict as the app's script makes it. */
@RunWith(RobolectricTestRunner.class)
public class ViewProxyTest {
	private Activity activity;
	private final List<HashMap> events = new ArrayList<HashMap>();
	/**
	 * Shared by every listened event; the type entry of each map tells them apart in fired.
	 */
	private final KrollFunction listener = new KrollFunction() {
		public Object call(KrollObject krollObject, HashMap args) {
			events.add(args);
			return null;
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(TiRootActivity.class).setup().get();
	}

	/**
	 * Makes a page from an empty creation dict.
	 */
	private static TiViewProxy page() {
		ExampleProxy page = new ExampleProxy();
		page.handleCreationDict(new KrollDict());
		return page;
	}

	/** A pager of three pages, shown in the activity; pageChange and the given events listened to. */
	private ViewProxy pager(KrollDict dict, String... listened) {
		ViewProxy proxy = new ViewProxy();
		proxy.handleCreationDict(dict);
		for (String event : listened) {
			proxy.addEventListener(event, listener);
		}
		// Attaching the native view and idling the main looper runs pending work, so the initial
		// pageChange (from -1) is delivered before the test goes on.
		activity.setContentView(proxy.getViewPager().getNativeView());
		shadowOf(Looper.getMainLooper()).idle();
		return proxy;
	}

	/**
	 * The middle page is given as a map with view and title and the others as bare proxies, so the
	 * dict holds both entry forms.
	 */
	private static KrollDict threePages(TiViewProxy... pages) {
		KrollDict dict = new KrollDict();
		HashMap<String, Object> titled = new HashMap<String, Object>();
		titled.put("view", pages[1]);
		titled.put("title", "Two");
		dict.put("views", new Object[] {pages[0], titled, pages[2]});
		return dict;
	}

	private List<Object> fired(String type) {
		List<Object> list = new ArrayList<Object>();
		for (HashMap e : events) {
			if (type.equals(e.get("type"))) {
				// A map without from or to keys gives "null>null", since string concatenation
				// prints null.
				list.add(e.get("from") + ">" + e.get("to"));
			}
		}
		return list;
	}

	/**
	 * Moves a finger from x 400 to 50 over 110 ms in 35-pixel steps, a leftward fling toward the
	 * next page, then runs 60 frames of 16 ms (960 ms) calling computeScroll so the pager settles
	 * without real drawing.
	 */
	private void swipeLeft(ViewProxy proxy) {
		ViewPager pager = ((BaseView) proxy.getViewPager().getNativeView()).getPager();
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 35, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, 100, 0));
		// Frames: each draw moves the settling pager on.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
	}

	@Test
	public void showsThePagesFromTheCreationDict() {
		TiViewProxy[] pages = {page(), page(), page()};
		KrollDict dict = threePages(pages);
		dict.put("initialPage", 1);
		dict.put("cacheSize", 2);
		ViewProxy proxy = pager(dict, "pageChange");
		BaseView base = (BaseView) proxy.getViewPager().getNativeView();
		assertEquals(1, proxy.getCurrentPage());
		// cacheSize becomes the pager's offscreen page limit.
		assertEquals(2, base.getPager().getOffscreenPageLimit());
		assertEquals(3, base.getPagerAdapter().getCount());
		// With a cache of 2 every page's view is in the pager.
		assertSame(base.getPager(), pages[0].peekView().getNativeView().getParent());
		// Only the initial show fired, reported from -1 to the initial page 1.
		assertEquals(1, fired("pageChange").size());
		assertEquals("-1>1", fired("pageChange").get(0));
	}

	@Test
	public void replacesAndReadsBackPages() {
		ViewProxy proxy = pager(threePages(page(), page(), page()));
		assertEquals(3, proxy.getLength());
		TiViewProxy[] two = {page(), page()};
		proxy.setViews(two);
		// getViews gives back the same proxies in order; setData replaces the pages too.
		assertArrayEquals(two, proxy.getViews());
		proxy.setData(new TiViewProxy[] {page()});
		assertEquals(1, proxy.getLength());
	}

	@Test
	public void movesBetweenPagesAndIgnoresIndicesPastTheEnd() {
		ViewProxy proxy = pager(threePages(page(), page(), page()), "pageChange");
		proxy.scrollToView(2, false);
		assertEquals(2, proxy.getCurrentPage());
		// Index 5 is past the end of three pages, so the page stays 2 and no pageChange is fired.
		proxy.scrollTo(5, false);
		assertEquals(2, proxy.getCurrentPage());
		proxy.setCurrentPage(0);
		assertEquals(0, proxy.getCurrentPage());
		assertEquals(List.of("-1>0", "0>2", "2>0"), fired("pageChange"));
	}

	@Test
	public void pageChangeIsNotCountedWithoutAListener() {
		ViewProxy proxy = pager(threePages(page(), page(), page()));
		// This move happens before any pageChange listener is added.
		proxy.setCurrentPage(2);
		proxy.addEventListener("pageChange", listener);
		proxy.setCurrentPage(1);
		// Nothing was reported before, so the first event comes from -1.
		assertEquals(List.of("-1>1"), fired("pageChange"));
	}

	@Test
	public void aDisabledPagerIgnoresSwipes() {
		ViewProxy proxy = pager(threePages(page(), page(), page()), "scroll", "scrollend");
		// With scrolling disabled, the swipe neither moves the page nor fires scroll or scrollend.
		proxy.setScrollingEnabled(false);
		assertFalse(proxy.getScrollingEnabled());
		// Drops anything fired while the pager was set up, so the check below sees only the
		// swipe's events.
		events.clear();
		swipeLeft(proxy);
		assertEquals(0, proxy.getCurrentPage());
		assertTrue(events.isEmpty());

		proxy.setScrollingEnabled(true);
		swipeLeft(proxy);
		assertEquals(1, proxy.getCurrentPage());
		assertFalse(fired("scroll").isEmpty());
		// Keeps the last scrollend seen; its currentPage must be the page the swipe settled on.
		HashMap end = null;
		for (HashMap e : events) {
			end = "scrollend".equals(e.get("type")) ? e : end;
		}
		assertEquals(1, end.get("currentPage"));
	}
}
