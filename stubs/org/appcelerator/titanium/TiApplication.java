// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import org.appcelerator.kroll.common.Log;

/** The app's Application: keeps the app info and the activity in front. */
public abstract class TiApplication extends Application {
	private static final String TAG = "TiApplication";
	private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

	protected ITiAppInfo appInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
				currentActivity = new WeakReference<Activity>(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
				currentActivity = new WeakReference<Activity>(activity);
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
				if (currentActivity.get() == activity) {
					currentActivity = new WeakReference<Activity>(null);
				}
			}
		});
	}

	public static Activity getAppCurrentActivity() {
		return currentActivity.get();
	}

	protected void postAppInfo() {
		Log.i(TAG, "App info: " + appInfo.getId() + " " + appInfo.getVersion());
	}

	protected void postOnCreate() {
		Log.i(TAG, "Application created");
	}

	/** Called by the root activity when it starts, to check the app's native modules. */
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}
}
