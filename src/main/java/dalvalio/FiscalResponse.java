package dalvalio;

/**
 * Key/value list of fixed capacity with linear lookup, kept in insertion order.
 */
public class FiscalResponse {
	private int capacity = 0;
	private String[] keys;
	private String[] values;

	public FiscalResponse(int maxCapacity) {
		keys = new String[maxCapacity];
		values = new String[maxCapacity];
	}

	public String get(String key) {
		for (int i = 0; i < capacity; i++)
			if (keys[i].equals(key))
				return values[i];
		return null;
	}

	public boolean put(String key, String value) {
		// Checked before the key search, so when full even an existing key is not updated and
		// false is returned.
		if (capacity == keys.length)
			return false;

		for (int i = 0; i < capacity; i++) {
			if (keys[i].equals(key)) {
				keys[i] = key;
				values[i] = value;
				return true;
			}
		}

		keys[capacity] = key;
		values[capacity] = value;
		capacity++;

		return true;
	}

	public int count() {
		return capacity;
	}

	public String[] getKeys() {
		if (capacity > 0) {
			String[] k = new String[capacity];
			System.arraycopy(keys, 0, k, 0, capacity);
			return k;
		}
		// An empty response gives null, not an empty array.
		return null;
	}

	public String[] getValues() {
		if (capacity > 0) {
			String[] v = new String[capacity];
			System.arraycopy(values, 0, v, 0, capacity);
			return v;
		}
		return null;
	}

	public boolean contains(String key) {
		// A key stored with a null value counts as absent.
		return get(key) != null;
	}
}
