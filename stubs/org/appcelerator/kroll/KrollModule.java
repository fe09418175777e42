// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.common.Log;

public class KrollModule extends KrollProxy {
	private static final String TAG = "KrollModule";
	private static final List<KrollModuleInfo> customModuleInfoList = new ArrayList<KrollModuleInfo>();

	public KrollModule() {
		// The host tells a module when the activity it was made in is destroyed.
		final Activity home = getActivity();
		if (home != null) {
			home.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				public void onActivityCreated(Activity activity, Bundle state) {
				}

				public void onActivityStarted(Activity activity) {
				}

				public void onActivityResumed(Activity activity) {
				}

				public void onActivityPaused(Activity activity) {
				}

				public void onActivityStopped(Activity activity) {
				}

				public void onActivitySaveInstanceState(Activity activity, Bundle state) {
				}

				public void onActivityDestroyed(Activity activity) {
					if (activity == home) {
						activity.getApplication().unregisterActivityLifecycleCallbacks(this);
						onDestroy(activity);
					}
				}
			});
		}
	}

	/** Called when the module's activity is destroyed. */
	public void onDestroy(Activity activity) {
	}

	/** Keeps the info of a module the app was built with, and logs it. */
	public static void addCustomModuleInfo(KrollModuleInfo info) {
		synchronized (customModuleInfoList) {
			customModuleInfoList.add(info);
			Log.i(TAG, "Module info registered: " + info.getId() + " " + info.getVersion()
				+ " (" + customModuleInfoList.size() + " in all)");
		}
	}
}
