// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll;

/** The script-side object that a proxy stands behind; there is no JS engine here. */
public class KrollObject {
	private final KrollProxy proxy;

	public KrollObject(KrollProxy proxy) {
		this.proxy = proxy;
	}

	public KrollProxy getProxy() {
		return proxy;
	}
}
