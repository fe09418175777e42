// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class TiUIHelper {
	/** The decoded image, or null when the stream holds none. */
	public static Bitmap createBitmap(InputStream stream) {
		return BitmapFactory.decodeStream(stream);
	}
}
