/*
 * Registers the Kroll module "Utils" with id com.jalveto.utils; its only code logs one debug line
 * at application start.
 */
package com.jalveto.utils;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name = "Utils", id = "com.jalveto.utils")
public class UtilsModule extends KrollModule {
	private static final String TAG = "UtilsModule";

	/**
	 * Called at application start; it only logs.
	 */
	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}
}
