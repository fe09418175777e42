// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll;

import android.content.Context;

import org.appcelerator.kroll.common.Log;

/** The script runtime; there is no JS engine here, so init only logs the runtime handed in. */
public abstract class KrollRuntime {
	private static final String TAG = "KrollRuntime";

	public static void init(Context context, KrollRuntime runtime) {
		Log.i(TAG, "Runtime initialised: " + runtime.getClass().getSimpleName());
	}
}
