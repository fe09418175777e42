// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium;

import android.graphics.Bitmap;

/** Binary data handed to script; here only an image. */
public class TiBlob {
	private final Bitmap image;

	private TiBlob(Bitmap image) {
		this.image = image;
	}

	public static TiBlob blobFromImage(Bitmap image) {
		return new TiBlob(image);
	}

	public Bitmap getImage() {
		return image;
	}
}
