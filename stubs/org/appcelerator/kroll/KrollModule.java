// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.common.Log;

public class KrollModule extends KrollProxy {
	private static final String TAG = "KrollModule";
	private static final List<KrollModuleInfo> customModuleInfoList = new ArrayList<KrollModuleInfo>();

	/** Keeps the info of a module the app was built with, and logs it. */
	public static void addCustomModuleInfo(KrollModuleInfo info) {
		synchronized (customModuleInfoList) {
			customModuleInfoList.add(info);
			Log.i(TAG, "Module info registered: " + info.getId() + " " + info.getVersion()
				+ " (" + customModuleInfoList.size() + " in all)");
		}
	}
}
