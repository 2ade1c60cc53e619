/*
 * Parses strings into double, long, float or an insertion-ordered key-value map without ever
 * throwing on bad text: null or unparsable numeric input yields zero or a caller-given default.
 * Each method is an independent static helper with no shared state.
 */
package com.huawei.csc.ops.prestatistics.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converter utilities provided to convert one data type to another
 */
public class Converter {
	public static double stringToDouble(String data) {
		if (null == data) {
			return 0;
		} else {
			try {
				return Double.parseDouble(data);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	public static double stringToDouble(String data, double defaultValue) {
		if (null == data) {
			return defaultValue;
		} else {
			try {
				return Double.parseDouble(data);
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	/**
	 * Long.parseLong rejects decimals and surrounding spaces, so "12.5" or " 7" returns 0 here.
	 */
	public static long stringToLong(String data) {
		if (null == data) {
			return 0;
		} else {
			try {
				return Long.parseLong(data);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	public static long stringToLong(String data, long defaultValue) {
		if (null == data) {
			return defaultValue;
		} else {
			try {
				return Long.parseLong(data);
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	public static float stringToFloat(String data) {
		if (null == data) {
			return 0;
		} else {
			try {
				return Float.parseFloat(data);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	public static float stringToFloat(String data, float defaultValue) {
		if (null == data) {
			return defaultValue;
		} else {
			try {
				return Float.parseFloat(data);
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	public static Map<String, String> convertStr2Map(String originStr) {
		Map<String, String> retValue = new LinkedHashMap<String, String>();
		if (null == originStr) {
			return retValue;
		}

		// Empty items such as those from "a=1,,b=2" are skipped below.
		String[] exrendArray = originStr.split(",");
		for (int i = 0; i < exrendArray.length; i++) {
			String item = exrendArray[i];
			if (!"".equals(item)) {
				// A limit of -1 keeps an empty value, so "y=" maps y to "", while "a=b=c" stores
				// only "b".
				String values[] = item.split("=", -1);
				// only entries that carry both a key and a value
				if (1 < values.length) {
					// A repeated key overwrites the earlier value but keeps its first position in
					// the map.
					retValue.put(values[0], values[1]);
				}
			}
		}
		return retValue;
	}

}
