/*
 * Derives "1" or "2" from one digit, or a digit pair, of an identifier chosen by key. Unknown
 * keys, and values too short for their key, give "2".
 */
package com.drarizo.utils;

public class KeyParityUtil {

    public static final String DEFAULT_VALUE = "-1";

    public static String computeParity(String key, String value) {
        int i = 0;
        if ("orderid".equals(key) || "customerid".equals(key) || "messageid".equals(key) || "mobilepersonid".equals(key)) {
            if (value.length() >= 12) {
                String digits = value.substring(10, 12);
                // Subtracting 3 and then adding 1 keeps the pair's parity: "25" gives 22, then 23,
                // and floorMod 2 gives 1. Non-digit characters make Integer.valueOf throw
                // NumberFormatException.
                int shiftedValue = Integer.valueOf(digits) - 3;
                i = Math.floorMod(shiftedValue + 1, 2);
            }
        } else if ("customerno".equals(key)) {
            if (value.length() >= 1) {
                String lastDigit = value.substring(value.length() - 1, value.length());
                int digitValue = Integer.valueOf(lastDigit);
                i = digitValue % 2;
            }
        } else if ("mobile".equals(key)) {
            if (value.length() >= 1) {
                String lastDigit = value.substring(value.length() - 1, value.length());
                int digitValue = Integer.valueOf(lastDigit);
                i = digitValue % 2;
            }
        } else if ("orderno".equals(key)) {
            if (value.length() >= 11) {
                String digits = value.substring(9, 11);
                int shiftedValue = Integer.valueOf(digits) - 3;
                i = Math.floorMod(shiftedValue + 1, 2);
            }
        }
        // A result of 0 is reported as 2, so callers never receive "0".
        return String.valueOf(i == 0 ? 2 : i);
    }
}
