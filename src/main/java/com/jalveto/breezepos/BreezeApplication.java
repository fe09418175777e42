/*
 * Sets up a Titanium Android application when its process starts, and registers every native
 * module the app bundles with the JavaScript runtime. onCreate runs in a fixed order: it sets
 * appInfo and asset handling, runs the base setup, then loads thirteen bootstrap classes by name
 * into a fresh V8Runtime before handing that runtime to KrollRuntime.init. After postOnCreate,
 * seven modules have a static onAppCreate(TiApplication) hook called through reflection, and each
 * of the thirteen has a KrollModuleInfo record added. Any failure is logged and rethrown as a
 * RuntimeException, so startup stops at the first module that fails.
 */
package com.jalveto.breezepos;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

/**
 * Silences every warning in the class, including the unchecked warnings from the raw (Class) casts
 * in the addExternalModule calls.
 */
@SuppressWarnings("all")
public final class BreezeApplication extends TiApplication {

	/**
	 * Log tag shared by every error message written while modules load or hooks run.
	 */
	private static final String TAG = "BreezeApplication";

	@Override
	public void onCreate() {
		// appInfo is assigned before super.onCreate() is called, so it is already set for any
		// base-class code that runs during that call.
		appInfo = new BreezeAppInfo(this);

		// The asset crypt is installed and the asset cache initialized before super.onCreate(), so
		// both are in place before the base setup runs.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		KrollAssetCache.init(this);
		super.onCreate();

		// postAppInfo runs only after the base onCreate has finished.
		postAppInfo();
		// This runtime only collects module bootstraps here; it is not started until
		// KrollRuntime.init below, so every addExternalModule call must come before that line.
		V8Runtime v8Runtime = new V8Runtime();
		// Each block loads a bootstrap class by its fully qualified name; a missing class raises
		// ClassNotFoundException, which the catch wraps, so a module absent from the build stops
		// startup instead of being skipped.
		try {
			v8Runtime.addExternalModule("com.jalveto.magstripereader", (Class) java.lang.Class.forName("com.jalveto.magstripereader.MagstripereaderBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "com.jalveto.magstripereader.MagstripereaderBootstrap");
			// A RuntimeException is rethrown unchanged to avoid wrapping it twice, while checked
			// exceptions and Errors such as NoClassDefFoundError are wrapped, because neither is a
			// RuntimeException.
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("com.jalveto.viewpager", (Class) java.lang.Class.forName("com.jalveto.viewpager.ViewpagerBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "com.jalveto.viewpager.ViewpagerBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			// This module and several others below get a bootstrap and a module info entry but no
			// onAppCreate hook.
			v8Runtime.addExternalModule("firebase.core", (Class) java.lang.Class.forName("firebase.core.TiModuleBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "firebase.core.TiModuleBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("com.jalveto.airprint", (Class) java.lang.Class.forName("com.jalveto.airprint.AirprintBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "com.jalveto.airprint.AirprintBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("com.jalveto.utils", (Class) java.lang.Class.forName("com.jalveto.utils.UtilsBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "com.jalveto.utils.UtilsBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("net.evdevik.tiws", (Class) java.lang.Class.forName("net.evdevik.tiws.TiModuleBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "net.evdevik.tiws.TiModuleBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("ti.cloudpush", (Class) java.lang.Class.forName("ti.cloudpush.TiModuleBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "ti.cloudpush.TiModuleBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("ti.playservices", (Class) java.lang.Class.forName("ti.playservices.TiModuleBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "ti.playservices.TiModuleBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("ti.jalveto.touchlistener", (Class) java.lang.Class.forName("ti.jalveto.touchlistener.TitouchlistenerBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "ti.jalveto.touchlistener.TitouchlistenerBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("jp.isisredirect.speechrecognizer", (Class) java.lang.Class.forName("jp.isisredirect.speechrecognizer.SpeechrecognizerBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "jp.isisredirect.speechrecognizer.SpeechrecognizerBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("firebase.analytics", (Class) java.lang.Class.forName("firebase.analytics.TiModuleBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "firebase.analytics.TiModuleBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("ti.barcode", (Class) java.lang.Class.forName("ti.barcode.TiModuleBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "ti.barcode.TiModuleBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		try {
			v8Runtime.addExternalModule("com.jalveto.imagebitmap", (Class) java.lang.Class.forName("com.jalveto.imagebitmap.ImagebitmapBootstrap"));
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "com.jalveto.imagebitmap.ImagebitmapBootstrap");
			throw (t instanceof RuntimeException) ? (RuntimeException) t : new RuntimeException(t);
		}
		// Starts the Kroll runtime with every external module now registered; a module added to
		// v8Runtime after this line would be added too late for this call.
		KrollRuntime.init(this, v8Runtime);
		// Runs before any module hook, so each onAppCreate call below sees an application whose
		// runtime is already initialized.
		postOnCreate();
		// Reused by each reflective hook call below; each try block reassigns both before use.
		Class<?> clazz;
		Method method;

		// getMethod finds only a public method taking exactly one TiApplication; invoke with a
		// null target works only if the method is static, and a non-static method would make
		// invoke throw NullPointerException, which the catch then wraps.
		try {
			clazz = java.lang.Class.forName("com.jalveto.magstripereader.MagstripereaderModule");
			method = clazz.getMethod("onAppCreate", new Class[] { TiApplication.class });
			method.invoke(null, this);
		} catch (Throwable t) {
			String msg = "Error invoking: " +  "com.jalveto.magstripereader.MagstripereaderModule" + "." + "onAppCreate" + "()";
			Throwable throwable = t;
			Log.e(TAG, msg);
			// Reflection wraps whatever the hook throws in InvocationTargetException; unwrapping
			// it lets, for example, an IllegalStateException thrown by onAppCreate propagate
			// unchanged rather than being wrapped twice.
			if (throwable instanceof InvocationTargetException && throwable.getCause() != null) {
				throwable = throwable.getCause();
			}
			throw (throwable instanceof RuntimeException) ? (RuntimeException) throwable : new RuntimeException(throwable);
		}
		// The info record is added only after the hook returned normally; if the hook throws,
		// onCreate exits before this line and no record is added for the module.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("magstripereader", "com.jalveto.magstripereader", "bb024073-c069-497a-8a61-4b6501c3a750", "4.0.0", "magstripereader", "Your Name", "Specify your license", "Copyright (c) 2016 by Your Company"));
		try {
			clazz = java.lang.Class.forName("com.jalveto.viewpager.ViewpagerModule");
			method = clazz.getMethod("onAppCreate", new Class[] { TiApplication.class });
			method.invoke(null, this);
		} catch (Throwable t) {
			String msg = "Error invoking: " +  "com.jalveto.viewpager.ViewpagerModule" + "." + "onAppCreate" + "()";
			Throwable throwable = t;
			Log.e(TAG, msg);
			if (throwable instanceof InvocationTargetException && throwable.getCause() != null) {
				throwable = throwable.getCause();
			}
			throw (throwable instanceof RuntimeException) ? (RuntimeException) throwable : new RuntimeException(throwable);
		}
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("viewpager", "com.jalveto.viewpager", "f4135aee-5216-4315-9f6e-66154831e319", "4.0.0", "My module", "Dana Vel", "Specify your license", "Jalveto"));
		// Added directly, with no hook call, because this module has no onAppCreate step here.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-core", "firebase.core", "ab3474fc-9923-4cda-a651-0dfc2ba3ad4c", "6.0.0", "titanium-firebase-core", "Piet Marlow", "Apache 2", "Copyright (c) 2017-present by Piet Marlow"));
		// Same hook pattern as above: look up, invoke statically, unwrap and rethrow on failure.
		try {
			clazz = java.lang.Class.forName("com.jalveto.airprint.AirprintModule");
			method = clazz.getMethod("onAppCreate", new Class[] { TiApplication.class });
			method.invoke(null, this);
		} catch (Throwable t) {
			String msg = "Error invoking: " +  "com.jalveto.airprint.AirprintModule" + "." + "onAppCreate" + "()";
			Throwable throwable = t;
			Log.e(TAG, msg);
			if (throwable instanceof InvocationTargetException && throwable.getCause() != null) {
				throwable = throwable.getCause();
			}
			throw (throwable instanceof RuntimeException) ? (RuntimeException) throwable : new RuntimeException(throwable);
		}
		// Added only once the airprint hook above has succeeded.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("airprint", "com.jalveto.airprint", "d768ae10-50b0-483b-85d7-9d0a89ed2a55", "4.0", "My module", "Dana Vel", "Specify your license", "Jalveto"));
		try {
			clazz = java.lang.Class.forName("com.jalveto.utils.UtilsModule");
			method = clazz.getMethod("onAppCreate", new Class[] { TiApplication.class });
			method.invoke(null, this);
		} catch (Throwable t) {
			String msg = "Error invoking: " +  "com.jalveto.utils.UtilsModule" + "." + "onAppCreate" + "()";
			Throwable throwable = t;
			Log.e(TAG, msg);
			if (throwable instanceof InvocationTargetException && throwable.getCause() != null) {
				throwable = throwable.getCause();
			}
			throw (throwable instanceof RuntimeException) ? (RuntimeException) throwable : new RuntimeException(throwable);
		}
		// Added only once the utils hook above has succeeded.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("utils", "com.jalveto.utils", "efe5ddad-d103-4cc5-b36b-bac0405f2f33", "3.0.6", "utils", "Your Name", "Specify your license", "Copyright (c) 2015 by Your Company"));
		// These three modules have bootstraps but no hook, so their info records are added back to
		// back.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("tiws", "net.evdevik.tiws", "bdcab75e-de6f-44b6-8b01-00a1c80d04e7", "4.0.0", "TiWS is a very simple Titanium module (iOS / Android) for creating native websockets.", "Rafa Olmos", "Apache License, Version 2.0", "Copyright (c) 2012 by Rafa Olmos <rafa@mail.example>"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("cloudpush", "ti.cloudpush", "2d542783-c83c-4597-bd61-1073aa16ece2", "7.1.0", "ACS Push notifications for Android", "Ken Aldo, Rob Finch, Lee Marn and Tom Brisk", "Appcelerator Commercial License", "Copyright (c) 2012-2020 by Axway, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("playservices", "ti.playservices", "32184149-411f-436b-92a8-c6ddb98a5fb6", "17.5.0", "Titanium Google Play Services module.", "", "Apache Public License v2", "Copyright (c) 2017-2020 by Axway Appcelerator"));
		// Hook for the touch listener module; its info record follows only if this call succeeds.
		try {
			clazz = java.lang.Class.forName("ti.jalveto.touchlistener.TitouchlistenerModule");
			method = clazz.getMethod("onAppCreate", new Class[] { TiApplication.class });
			method.invoke(null, this);
		} catch (Throwable t) {
			String msg = "Error invoking: " +  "ti.jalveto.touchlistener.TitouchlistenerModule" + "." + "onAppCreate" + "()";
			Throwable throwable = t;
			Log.e(TAG, msg);
			if (throwable instanceof InvocationTargetException && throwable.getCause() != null) {
				throwable = throwable.getCause();
			}
			throw (throwable instanceof RuntimeException) ? (RuntimeException) throwable : new RuntimeException(throwable);
		}
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titouchlistener", "ti.jalveto.touchlistener", "c9b9c2d3-3bad-4af2-aaa2-55f25eedc1a8", "4.0.0", "titouchlistener", "Your Name", "Specify your license", "Copyright (c) 2015 by Your Company"));
		// Hook for the speech recognizer module, handled like the others.
		try {
			clazz = java.lang.Class.forName("jp.isisredirect.speechrecognizer.SpeechrecognizerModule");
			method = clazz.getMethod("onAppCreate", new Class[] { TiApplication.class });
			method.invoke(null, this);
		} catch (Throwable t) {
			String msg = "Error invoking: " +  "jp.isisredirect.speechrecognizer.SpeechrecognizerModule" + "." + "onAppCreate" + "()";
			Throwable throwable = t;
			Log.e(TAG, msg);
			if (throwable instanceof InvocationTargetException && throwable.getCause() != null) {
				throwable = throwable.getCause();
			}
			throw (throwable instanceof RuntimeException) ? (RuntimeException) throwable : new RuntimeException(throwable);
		}
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("speechrecognizer", "jp.isisredirect.speechrecognizer", "c338a836-8c0b-4bf8-9347-7e9cae1acf89", "4.0", "speechrecognizer module", "Taro YAMAKI", "see license file", "Copyright (c) 2013 Taro YAMAKI. All rights reserved."));
		// Two more modules with no hook are added directly.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-analytics", "firebase.analytics", "a1f48874-bd3a-4378-b623-79012aad1d20", "4.0.0", "titanium-firebase-analytics", "Piet Marlow", "Apache 2", "Copyright (c) 2017-present by Piet Marlow"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("barcode", "ti.barcode", "fe2e658e-0eaf-44a6-b6d1-c074d6b986a3", "5.0.2", "Lets you process 1D/2D barcodes.", "Sam Oriel & Rob Finch", "Apache License, Version 2.0", "Copyright (c) 2010-2020 by Axway, Inc."));
		// Last hook call; if it fails, the imagebitmap info record below is never added.
		try {
			clazz = java.lang.Class.forName("com.jalveto.imagebitmap.ImagebitmapModule");
			method = clazz.getMethod("onAppCreate", new Class[] { TiApplication.class });
			method.invoke(null, this);
		} catch (Throwable t) {
			String msg = "Error invoking: " +  "com.jalveto.imagebitmap.ImagebitmapModule" + "." + "onAppCreate" + "()";
			Throwable throwable = t;
			Log.e(TAG, msg);
			if (throwable instanceof InvocationTargetException && throwable.getCause() != null) {
				throwable = throwable.getCause();
			}
			throw (throwable instanceof RuntimeException) ? (RuntimeException) throwable : new RuntimeException(throwable);
		}
		// Last record; when onCreate returns, all thirteen bootstrapped modules have an info
		// entry.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("imagebitmap", "com.jalveto.imagebitmap", "5377b854-a610-4535-b1bd-11d4c770ea21", "4.0", "My module", "Dana Vel", "Specify your license", "Jalveto"));
	}

	/**
	 * Overridden with an empty body, so the base class's custom-module check on the root activity
	 * does nothing for this app.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}
}
