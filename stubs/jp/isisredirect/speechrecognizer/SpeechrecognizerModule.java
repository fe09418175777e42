// Stand-in for the third-party Titanium module jp.isisredirect.speechrecognizer (served by no
// registry): only the app-start hook that the app calls.
package jp.isisredirect.speechrecognizer;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class SpeechrecognizerModule extends KrollModule {
	private static final String TAG = "SpeechrecognizerModule";

	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}
}
