package com.drarizo.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types: a mainland mobile number (11 digits from 1) and a password (6 to 20 letters or
 * digits).
 */
public class ValidationUtils {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,20}");

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isMobile(String text) {
        return isMobileNumber(text);
    }

    public static boolean isValidMobile(String text) {
        return isMobileNumber(text);
    }

    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isValidPassword(String text) {
        return isPassword(text);
    }
}
