// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Titanium's layout view; it keeps the arrangement that its children are laid out in. */
public class TiCompositeLayout extends FrameLayout {
	public enum LayoutArrangement {
		DEFAULT, VERTICAL, HORIZONTAL
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {
		public boolean autoFillsWidth = false;
		public boolean autoFillsHeight = false;

		public LayoutParams() {
			super(WRAP_CONTENT, WRAP_CONTENT);
		}
	}

	private final LayoutArrangement arrangement;

	public TiCompositeLayout(Context context, LayoutArrangement arrangement) {
		super(context);
		this.arrangement = arrangement;
	}

	public LayoutArrangement getArrangement() {
		return arrangement;
	}
}
