// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll;

/** A native module's bootstrap, which the JS engine calls when the module loads. */
public interface KrollExternalModule {
	void bootstrap();
}
