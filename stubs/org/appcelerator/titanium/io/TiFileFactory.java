// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium.io;

public class TiFileFactory {
	/** Joins the parts into one path; an app:// URL names a file of the app. */
	public static TiBaseFile createTitaniumFile(String[] parts, boolean stream) {
		StringBuilder path = new StringBuilder();
		for (String part : parts) {
			if (path.length() > 0) {
				path.append('/');
			}
			path.append(part);
		}
		String p = path.toString();
		if (p.startsWith("app://")) {
			p = p.substring("app://".length());
		}
		return new TiBaseFile(p);
	}
}
