// Stand-in for the Titanium SDK (host; served by no registry): only what this project calls.
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

/** The map that carries arguments and event data between script and native code. */
public class KrollDict extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public KrollDict() {
	}

	public KrollDict(Map<? extends String, ? extends Object> map) {
		super(map);
	}

	public Integer getInt(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return value == null ? null : Integer.valueOf(value.toString().trim());
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}
}
