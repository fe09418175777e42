/*
 * Forwards the host's bootstrap call for this external module to native code.
 */
package com.jalveto.airprint;

import org.appcelerator.kroll.KrollExternalModule;

public class AirprintBootstrap implements KrollExternalModule {
	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
