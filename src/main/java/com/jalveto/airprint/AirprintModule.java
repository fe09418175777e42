package com.jalveto.airprint;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

/**
 * Module registered under the name "Airprint"; AirPrintProxy names it as its creating module.
 */
@Kroll.module(name = "Airprint", id = "com.jalveto.airprint")
public class AirprintModule extends KrollModule {
	private static final String TAG = "AirprintModule";

	/**
	 * Called at application start; it only logs.
	 */
	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}
}
