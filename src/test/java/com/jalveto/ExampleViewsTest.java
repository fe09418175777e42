/*
 * Sets up a TiRootActivity before each test, then checks three things. Two ExampleProxy classes
 * must lay out as their creation dict asks and fill their width. One ExampleProxy must keep a
 * fixed message while logging what it is given. Three template modules must return fixed strings.
 * The helper arrangement builds a proxy from a dict and reads back the arrangement of its native
 * view.
 */
package com.jalveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalveto.imagebitmap.ImagebitmapModule;
import com.jalveto.magstripereader.MagstripereaderModule;
import com.jalveto.viewpager.ViewpagerModule;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The modules' example views and template calls. */
@RunWith(RobolectricTestRunner.class)
public class ExampleViewsTest {
	@Before
	public void setUp() {
		Robolectric.buildActivity(TiRootActivity.class).setup();
	}

	/**
	 * A null layout leaves the key out entirely, so the proxy gets no layout property at all.
	 */
	private static LayoutArrangement arrangement(TiViewProxy proxy, String layout) {
		KrollDict dict = new KrollDict();
		dict.put("message", "hi");
		if (layout != null) {
			dict.put("layout", layout);
		}
		proxy.handleCreationDict(dict);
		// The native view must be a TiCompositeLayout, or the cast throws ClassCastException.
		TiCompositeLayout view = (TiCompositeLayout) proxy.getOrCreateView().getNativeView();
		assertTrue(proxy.getOrCreateView().getLayoutParams().autoFillsWidth);
		return view.getArrangement();
	}

	@Test
	public void exampleViewsAreLaidOutAsAsked() {
		assertEquals(LayoutArrangement.HORIZONTAL, arrangement(new com.jalveto.magstripereader.ExampleProxy(), "horizontal"));
		assertEquals(LayoutArrangement.VERTICAL, arrangement(new com.jalveto.magstripereader.ExampleProxy(), "vertical"));
		// "grid" is not one of the two named arrangements, and it yields DEFAULT.
		assertEquals(LayoutArrangement.DEFAULT, arrangement(new com.jalveto.magstripereader.ExampleProxy(), "grid"));
		assertEquals(LayoutArrangement.VERTICAL, arrangement(new ti.jalveto.touchlistener.ExampleProxy(), "vertical"));
		assertEquals(LayoutArrangement.DEFAULT, arrangement(new ti.jalveto.touchlistener.ExampleProxy(), null));

		ti.jalveto.touchlistener.ExampleProxy example = new ti.jalveto.touchlistener.ExampleProxy();
		// The setter's value does not stick: getMessage still answers the fixed greeting, while
		// printMessage logs its argument.
		example.setMessage("ignored");
		example.printMessage("printed");
		assertEquals("Hello World from my module", example.getMessage());
		// Both lines are searched for among all ExampleProxy logs, so the creation log may come
		// from any proxy made in this test with message "hi".
		assertTrue(ShadowLog.getLogsForTag("ExampleProxy").stream().anyMatch(l -> l.msg.equals("printing message: printed")));
		assertTrue(ShadowLog.getLogsForTag("ExampleProxy").stream().anyMatch(l -> l.msg.equals("example created with message: hi")));
	}

	@Test
	public void templateCallsAnswerAsWritten() {
		assertEquals("hello world", new ImagebitmapModule().example());
		assertEquals("hello world", new ViewpagerModule().example());
		assertEquals("hello world", new MagstripereaderModule().example());
		ViewpagerModule module = new ViewpagerModule();
		// The property setter is ignored too, and the getter keeps its fixed string.
		module.setExampleProp("x");
		assertEquals("hello world", module.getExampleProp());
	}
}
