// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll;

import java.util.HashMap;

/** A script function handed to native code, called back with a map of results. */
public interface KrollFunction {
	Object call(KrollObject krollObject, HashMap args);
}
