// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll.util;

import android.content.Context;
import android.content.res.AssetManager;

/** Holds the app's assets for KrollAssetHelper. */
public final class KrollAssetCache {
	private static AssetManager assets;

	public static void init(Context context) {
		assets = context.getAssets();
	}

	static AssetManager getAssets() {
		return assets;
	}
}
