// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The app's launcher activity: it has the app check its modules, then shows an empty window. */
public class TiRootActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TiApplication) getApplication()).verifyCustomModules(this);
		setContentView(new FrameLayout(this));
	}
}
