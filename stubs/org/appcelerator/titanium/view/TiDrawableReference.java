// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium.view;

import android.content.Context;
import android.graphics.Bitmap;

import org.appcelerator.titanium.TiBlob;

/** A reference to an image to draw; here one from a blob. */
public class TiDrawableReference {
	private final TiBlob blob;

	private TiDrawableReference(TiBlob blob) {
		this.blob = blob;
	}

	public static TiDrawableReference fromBlob(Context context, TiBlob blob) {
		return new TiDrawableReference(blob);
	}

	public Bitmap getBitmap() {
		return blob.getImage();
	}
}
