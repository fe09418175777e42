// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll;

import android.content.Context;

import org.appcelerator.kroll.common.Log;

/** The script runtime; here it only keeps the instance the app hands in. */
public abstract class KrollRuntime {
	private static final String TAG = "KrollRuntime";
	private static KrollRuntime instance;

	public static void init(Context context, KrollRuntime runtime) {
		instance = runtime;
		Log.i(TAG, "Runtime initialised: " + runtime.getClass().getSimpleName());
	}
}
