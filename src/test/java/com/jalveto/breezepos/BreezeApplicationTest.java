/*
 * Checks, under Robolectric, that the app built from the manifest is a BreezeApplication whose
 * startup logged the expected module, runtime and app-info messages, and that a set-up root
 * activity then becomes the current activity. Each log check counts the messages under one tag
 * that start with a given prefix.
 */
package com.jalveto.breezepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BreezeApplicationTest {

	/**
	 * Only messages under this exact tag that begin with the prefix are counted, so a line that
	 * holds the prefix later in its text does not count.
	 */
	private static long count(String tag, String prefix) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(prefix)).count();
	}

	@Test
	public void startsFromTheManifestWithEveryModule() {
		Object app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof BreezeApplication);
		// Thirteen external modules must each be added to the V8 runtime and have their info
		// registered once; the loop below then checks that six module tags log their onAppCreate
		// hook exactly once.
		assertEquals(13, count("KrollV8Runtime", "External module added"));
		assertEquals(13, count("KrollModule", "Module info registered"));
		assertEquals(1, count("KrollRuntime", "Runtime initialised"));
		assertEquals(1, count("TiApplication", "App info: com.jalveto.breezepos 1.4.52.27"));
		for (String tag : new String[] {"com.jalveto.magreader", "ViewpagerModule", "AirprintModule", "UtilsModule",
			"SpeechrecognizerModule", "ImagebitmapModule"}) {
			assertEquals(tag, 1, count(tag, "inside onAppCreate"));
		}
		// The last info is registered only after the last hook returned.
		assertTrue(ShadowLog.getLogsForTag("KrollModule").get(12).msg.contains("com.jalveto.imagebitmap"));

		// setup() takes the activity through create, start and resume, after which the app must
		// report this same instance as current.
		Activity root = Robolectric.buildActivity(TiRootActivity.class).setup().get();
		assertSame(root, TiApplication.getAppCurrentActivity());
	}
}
