/*
 * Registers the module under the name Viewpager so ViewProxy can be created from it, and exposes a
 * sample method and property that log a message and return a fixed string.
 */
package com.jalveto.viewpager;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name = "Viewpager", id = "com.jalveto.viewpager")
public class ViewpagerModule extends KrollModule {
	// Standard Debugging variables
	private static final String TAG = "ViewpagerModule";

	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}

	@Kroll.method
	public String example() {
		Log.d(TAG, "example called");

		return "hello world";
	}

	@Kroll.getProperty
	@Kroll.method
	public String getExampleProp() {
		Log.d(TAG, "get example property");

		return "hello world";
	}

	/**
	 * Only logs the value; nothing is stored, so the getter keeps returning the fixed string.
	 */
	@Kroll.setProperty
	@Kroll.method
	public void setExampleProp(String val) {
		Log.d(TAG, "set example property: " + val);
	}
}
