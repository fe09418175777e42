/*
 * Implements KrollExternalModule by passing bootstrap straight to the native method
 * nativeBootstrap.
 */
package com.jalveto.imagebitmap;

import org.appcelerator.kroll.KrollExternalModule;

public class ImagebitmapBootstrap implements KrollExternalModule {
	@Override
	public void bootstrap() {
		this.nativeBootstrap();
	}
	
	private native void nativeBootstrap();
}
