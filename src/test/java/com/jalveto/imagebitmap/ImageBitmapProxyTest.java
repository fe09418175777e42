/*
 * Tests the image proxy's cache, which lives in static fields (urls, bitmaps, badURLs, totalBytes,
 * limit) that the tests read directly, so each test first resets it through a proxy's setters.
 * Images load from app assets: setImage shows and caches an image, setBuffer caches one without
 * showing it, setOverwrite swaps a cached entry for another image, setLimit caps new loads, and
 * setMemory with a small value empties the cache.
 */
package com.jalveto.imagebitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image cache, with images from the app's assets (Resources/images). */
@RunWith(RobolectricTestRunner.class)
public class ImageBitmapProxyTest {
	private ImageBitmapProxy proxy;

	@Before
	public void setUp() {
		// A set-up root activity is in place before any proxy is created or asked for its view.
		Robolectric.buildActivity(TiRootActivity.class).setup();
		proxy = create(new KrollDict());
		// The cache is shared by every proxy: start each test with an empty one and no cap.
		proxy.getInstance();
		// 1 << 20 is 1,048,576; theLimitCapsLoadsNotCacheHits lowers it to 64 to see the cache
		// emptied.
		proxy.setMemory(1 << 20);
		proxy.setLimit(0);
		// Type 0 is the baseline; the missing-image test sets type 1 and gets a one-pixel RGB_565
		// placeholder.
		proxy.setType(0);
	}

	/**
	 * Applies the dict as the proxy's creation properties, so an image key in it is set when the
	 * proxy is made.
	 */
	private static ImageBitmapProxy create(KrollDict dict) {
		ImageBitmapProxy p = new ImageBitmapProxy();
		p.handleCreationDict(dict);
		return p;
	}

	/**
	 * Returns null when the ImageView has no drawable, as after setBuffer.
	 */
	private static Bitmap shown(ImageBitmapProxy p) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) p.getInstance().getNativeView()).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	@Test
	public void showsAndCachesAnAppImage() {
		proxy.setImage("images/logo.png");
		Bitmap bmp = shown(proxy);
		assertEquals(4, bmp.getWidth());
		assertEquals(0, ImageBitmapProxy.urls.indexOf("images/logo.png"));
		// totalBytes must equal two rows of the logo's row bytes.
		assertEquals(bmp.getRowBytes() * 2, (int) ImageBitmapProxy.totalBytes);

		// The creation dict's image comes from the cache.
		KrollDict dict = new KrollDict();
		dict.put("image", "images/logo.png");
		// assertSame proves the second proxy got the cached Bitmap object itself, and urls staying
		// at one entry shows no duplicate was added.
		assertSame(bmp, shown(create(dict)));
		assertEquals(1, ImageBitmapProxy.urls.size());
	}

	@Test
	public void aMissingImageShowsThePlaceholderAndIsRememberedAsBad() {
		proxy.setType(1);
		proxy.setImage("images/missing.png");
		Bitmap placeholder = shown(proxy);
		assertEquals(1, placeholder.getWidth());
		assertEquals(Bitmap.Config.RGB_565, placeholder.getConfig());
		// The failed url is recorded in badURLs; loading it again returns null, and it never
		// enters urls.
		assertTrue(ImageBitmapProxy.badURLs.contains("images/missing.png"));
		assertNull(proxy.loadImageFromApplication("images/missing.png"));
		assertTrue(ImageBitmapProxy.urls.isEmpty());
	}

	@Test
	public void buffersWithoutShowingAndOverwrites() {
		// setBuffer returns the cache's byte total after the load.
		int total = proxy.setBuffer("images/logo.png");
		assertNull(shown(proxy));
		assertEquals(1, ImageBitmapProxy.urls.size());
		assertEquals((int) ImageBitmapProxy.totalBytes, total);
		// setOverwrite returns 0 when the old url is cached and -1 when it is not, as the call
		// with images/none.png below shows.
		assertEquals(0, (int) proxy.setOverwrite("images/logo.png", "images/badge.png"));
		// The badge takes the logo's place in the cache, and the byte total follows.
		assertEquals(java.util.Arrays.asList("images/badge.png"), ImageBitmapProxy.urls);
		Bitmap badge = ImageBitmapProxy.bitmaps.get(0);
		assertEquals(2, badge.getWidth());
		assertEquals(badge.getRowBytes() * 2, (int) ImageBitmapProxy.totalBytes);
		assertEquals(-1, (int) proxy.setOverwrite("images/none.png", "images/badge.png"));
	}

	@Test
	public void theLimitCapsLoadsNotCacheHits() {
		// One above the current static limit: after the logo loads, the badge is refused, so urls
		// keeps one entry and the logo stays shown, while setting the logo again is still served
		// from the cache.
		proxy.setLimit(ImageBitmapProxy.limit + 1);
		proxy.setImage("images/logo.png");
		proxy.setImage("images/badge.png");
		assertEquals(1, ImageBitmapProxy.urls.size());
		assertEquals(4, shown(proxy).getWidth());
		proxy.setImage("images/logo.png");
		assertEquals(4, shown(proxy).getWidth());

		// setMemory returns the value set; at 64 the cache is emptied and totalBytes drops to 0.
		assertEquals(64, (int) proxy.setMemory(64));
		assertEquals(0, (int) ImageBitmapProxy.totalBytes);
		assertTrue(ImageBitmapProxy.urls.isEmpty());
	}
}
