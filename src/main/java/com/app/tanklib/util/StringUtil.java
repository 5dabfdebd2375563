package com.app.tanklib.util;

public class StringUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * A number such as "12", "-3" or "36.5".
	 */
	public static boolean isNumeric(String value) {
		return value != null && value.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * The text cut to max characters, with "..." when it was longer; "" for null.
	 */
	public static String getTextLimit(String value, int max) {
		if (value == null) {
			return "";
		}
		return value.length() > max ? value.substring(0, max) + "..." : value;
	}

}
