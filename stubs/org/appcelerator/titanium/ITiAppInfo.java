// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium;

/** What the host knows of the app: its id and version. */
public interface ITiAppInfo {
	String getId();

	String getVersion();
}
