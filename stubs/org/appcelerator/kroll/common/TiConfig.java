// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll.common;

public class TiConfig {
	public static boolean LOGD = false;
}
