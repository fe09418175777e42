// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls, plus
// what the host does itself: keeping a proxy's properties from its creation dict, adding event
// listeners and firing events to them.
package org.appcelerator.kroll;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.appcelerator.titanium.TiApplication;

public class KrollProxy {
	protected KrollDict properties = new KrollDict();
	private final Map<String, List<KrollFunction>> listeners = new HashMap<String, List<KrollFunction>>();
	private final KrollObject krollObject = new KrollObject(this);
	private final WeakReference<Activity> activity;

	public KrollProxy() {
		// A proxy lives in the activity that is in front when it is created.
		activity = new WeakReference<Activity>(TiApplication.getAppCurrentActivity());
	}

	public void handleCreationDict(KrollDict dict) {
		if (dict != null) {
			properties.putAll(dict);
		}
	}

	public boolean hasProperty(String name) {
		return properties.containsKey(name);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public void setPropertyAndFire(String name, Object value) {
		Object old = properties.get(name);
		setProperty(name, value);
		KrollDict data = new KrollDict();
		data.put("property", name);
		data.put("oldValue", old);
		data.put("newValue", value);
		fireEvent("propertychange", data);
	}

	public void addEventListener(String eventName, KrollFunction listener) {
		synchronized (listeners) {
			List<KrollFunction> list = listeners.get(eventName);
			if (list == null) {
				list = new CopyOnWriteArrayList<KrollFunction>();
				listeners.put(eventName, list);
			}
			list.add(listener);
		}
	}

	public boolean hasListeners(String eventName) {
		synchronized (listeners) {
			List<KrollFunction> list = listeners.get(eventName);
			return list != null && !list.isEmpty();
		}
	}

	public boolean fireEvent(String eventName, Object data) {
		return fireEvent(eventName, data, false);
	}

	/** Calls each listener of eventName with the data, its "type" and "source" added. */
	public boolean fireEvent(String eventName, Object data, boolean bubbles) {
		List<KrollFunction> list;
		synchronized (listeners) {
			list = listeners.containsKey(eventName) ? new ArrayList<KrollFunction>(listeners.get(eventName)) : null;
		}
		if (list == null || list.isEmpty()) {
			return false;
		}
		KrollDict event = data instanceof Map ? new KrollDict((Map<String, Object>) data) : new KrollDict();
		event.put("type", eventName);
		event.put("source", this);
		event.put("bubbles", bubbles);
		for (KrollFunction listener : list) {
			listener.call(krollObject, event);
		}
		return true;
	}

	public KrollObject getKrollObject() {
		return krollObject;
	}

	public Activity getActivity() {
		Activity a = activity.get();
		return a != null ? a : TiApplication.getAppCurrentActivity();
	}

	/** Resolves a path of the app's files to an app:// URL; a URL with a scheme is kept. */
	public String resolveUrl(String scheme, String path) {
		if (path == null || path.contains("://")) {
			return path;
		}
		return "app://" + (path.startsWith("/") ? path.substring(1) : path);
	}
}
