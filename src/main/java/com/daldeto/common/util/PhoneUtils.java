package com.daldeto.common.util;

public class PhoneUtils {
	/**
	 * A phone number without its country code: 6 to 15 digits.
	 */
	public static boolean isPhone(String phone) {
		// matches must cover the whole string, so a leading + or any space fails; null gives
		// false.
		return phone != null && phone.matches("\\d{6,15}");
	}
}
