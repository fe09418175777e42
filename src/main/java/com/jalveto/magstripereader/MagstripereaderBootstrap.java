/*
 * Implements KrollExternalModule; bootstrap only calls the native method nativeBootstrap.
 */
package com.jalveto.magstripereader;

import org.appcelerator.kroll.KrollExternalModule;

public class MagstripereaderBootstrap implements KrollExternalModule {
	@Override
	public void bootstrap() {
		this.nativeBootstrap();
	}
	
	private native void nativeBootstrap();
}
