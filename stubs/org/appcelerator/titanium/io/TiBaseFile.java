// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium.io;

import java.io.IOException;
import java.io.InputStream;

import org.appcelerator.titanium.TiApplication;

/** A file of the app: app:// paths are the app's assets under Resources/. */
public class TiBaseFile {
	private final String path;

	TiBaseFile(String path) {
		this.path = path;
	}

	public InputStream getInputStream() throws IOException {
		return TiApplication.getAppCurrentActivity().getAssets().open("Resources/" + path);
	}
}
