// Stand-in for the third-party Titanium module jp.isisredirect.speechrecognizer (served by no
// registry): its bootstrap only.
package jp.isisredirect.speechrecognizer;

import org.appcelerator.kroll.KrollExternalModule;

public class SpeechrecognizerBootstrap implements KrollExternalModule {
	public void bootstrap() {
	}
}
