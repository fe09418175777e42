// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.titanium.proxy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.view.TiUIView;

/** A proxy with a native view, made on first use from the proxy's properties. */
public abstract class TiViewProxy extends KrollProxy {
	protected TiUIView view;
	private final List<TiViewProxy> children = new ArrayList<TiViewProxy>();

	public abstract TiUIView createView(Activity activity);

	public TiUIView getOrCreateView() {
		if (view == null) {
			view = createView(getActivity());
			view.processProperties(properties);
			for (TiViewProxy child : children) {
				addNativeChild(child);
			}
		}
		return view;
	}

	public TiUIView peekView() {
		return view;
	}

	public void add(TiViewProxy child) {
		children.add(child);
		if (view != null) {
			addNativeChild(child);
		}
	}

	private void addNativeChild(TiViewProxy child) {
		View nativeView = view.getNativeView();
		if (nativeView instanceof ViewGroup) {
			((ViewGroup) nativeView).addView(child.getOrCreateView().getNativeView());
		}
	}

	public TiViewProxy[] getChildren() {
		return children.toArray(new TiViewProxy[0]);
	}
}
