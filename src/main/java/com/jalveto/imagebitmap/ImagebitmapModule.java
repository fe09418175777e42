/*
 * Declares the Imagebitmap module that ImageBitmapProxy names as the module able to create it. Its
 * own members do nothing beyond logging: example and the exampleProp getter return "hello world",
 * and the setter only logs the value it is given.
 */
package com.jalveto.imagebitmap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="Imagebitmap", id="com.jalveto.imagebitmap")
public class ImagebitmapModule extends KrollModule {
	private static final String TAG = "ImagebitmapModule";

	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}

	@Kroll.method
	public String example() {
		Log.d(TAG, "example called");
		return "hello world";
	}

	@Kroll.getProperty
	public String getExampleProp() {
		Log.d(TAG, "get example property");
		return "hello world";
	}
	
	@Kroll.setProperty
	public void setExampleProp(String value) {
		Log.d(TAG, "set example property: " + value);
	}
}
