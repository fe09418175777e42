/*
 * Fixed-capacity key/value store in parallel arrays that keeps insertion order; put replaces the
 * value of a key already present or appends a new pair, and returns false when the arrays are
 * full.
 */
package dalvalio;

public class FiscalResponse {
	/**
	 * Number of used slots; entries at or beyond it are never read.
	 */
	private int size = 0;
	private String[] keys;
	private String[] values;

	public FiscalResponse(int maxCapacity) {
		keys = new String[maxCapacity];
		values = new String[maxCapacity];
	}

	public String get(String key) {
		for (int i = 0; i < size; i++)
			if (keys[i].equals(key))
				return values[i];
		return null;
	}

	public boolean put(String key, String value) {
		if (size == keys.length)
			return false;

		for (int i = 0; i < size; i++) {
			if (keys[i].equals(key)) {
				keys[i] = key;
				values[i] = value;
				return true;
			}
		}

		keys[size] = key;
		values[size] = value;
		size++;

		return true;
	}

	public int count() {
		return size;
	}

	/**
	 * Returns a copy in insertion order, or null rather than an empty array when nothing is
	 * stored.
	 */
	public String[] getKeys() {
		if (size > 0) {
			String[] k = new String[size];
			System.arraycopy(keys, 0, k, 0, size);
			return k;
		}
		return null;
	}

	public String[] getValues() {
		if (size > 0) {
			String[] v = new String[size];
			System.arraycopy(values, 0, v, 0, size);
			return v;
		}
		return null;
	}

	/**
	 * Relies on get, so a key stored with a null value counts as absent.
	 */
	public boolean contains(String key) {
		return get(key) != null;
	}
}
