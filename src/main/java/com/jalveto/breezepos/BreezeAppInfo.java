package com.jalveto.breezepos;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

/**
 * The app's info for the host, taken from BuildConfig.
 */
public final class BreezeAppInfo implements ITiAppInfo {

	public BreezeAppInfo(TiApplication app) {
	}

	@Override
	public String getId() {
		return BuildConfig.APPLICATION_ID;
	}

	@Override
	public String getVersion() {
		return BuildConfig.VERSION_NAME;
	}
}
