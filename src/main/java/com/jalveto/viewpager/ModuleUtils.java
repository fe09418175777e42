package com.jalveto.viewpager;

/**
 * Conversions for values that come from script.
 */
public class ModuleUtils {

	/**
	 * A number's int value, or text parsed as an int; anything else gives defaultValue.
	 */
	public static int toInt(Object value, int defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}
}
