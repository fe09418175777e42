// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
// There is no JS engine here, so no bootstrap is ever called: the modules are only recorded.
package org.appcelerator.kroll.runtime.v8;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.common.Log;

public final class V8Runtime extends KrollRuntime {
	private static final String TAG = "KrollV8Runtime";
	private final Map<String, Class<? extends KrollExternalModule>> externalModules =
		new LinkedHashMap<String, Class<? extends KrollExternalModule>>();

	public void addExternalModule(String libName, Class<? extends KrollExternalModule> moduleClass) {
		externalModules.put(libName, moduleClass);
		Log.i(TAG, "External module added: " + libName + " (" + externalModules.size() + " in all)");
	}
}
