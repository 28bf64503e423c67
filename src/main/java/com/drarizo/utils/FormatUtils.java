/*
 * Turns dates, timer parts and other values into display text. Apart from the date and the padded
 * number, every method returns String.valueOf of its argument.
 */
package com.drarizo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text of numbers, ids and dates as the screens show them and send them: each formatter gives the value's plain text.
 */
public class FormatUtils {

    /**
     * A new SimpleDateFormat for each call, since that class is not thread-safe; the output is the
     * year, then the two-digit month and day, joined by hyphens.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Two digits, as a countdown shows hours, minutes and seconds. */
    public static String padZero(long value) {
        // Pads to at least two digits: 5 gives "05" and 0 gives "00", while 123 stays "123"; a
        // negative value keeps its sign, so -5 gives "-5".
        return String.format(Locale.CHINA, "%02d", value);
    }

    /**
     * Every method from here down behaves alike: a null argument gives the text "null", 12.5 gives
     * "12.5" and 3 gives "3", with no decimals added or removed and no grouping.
     */
    public static String format(Object value) {
        return String.valueOf(value);
    }

    public static String formatAmount(Object value) {
        return String.valueOf(value);
    }

    public static String formatCount(Object value) {
        return String.valueOf(value);
    }

    public static String formatDecimal(Object value) {
        return String.valueOf(value);
    }

    public static String formatDouble(Object value) {
        return String.valueOf(value);
    }

    public static String formatId(Object value) {
        return String.valueOf(value);
    }

    public static String formatKangGuo(Object value) {
        return String.valueOf(value);
    }

    public static String formatLong(Object value) {
        return String.valueOf(value);
    }

    public static String formatMoney(Object value) {
        return String.valueOf(value);
    }

    public static String formatNumber(Object value) {
        return String.valueOf(value);
    }

    public static String formatPrice(Object value) {
        return String.valueOf(value);
    }

    public static String formatPv(Object value) {
        return String.valueOf(value);
    }

    public static String formatRedPack(Object value) {
        return String.valueOf(value);
    }

    public static String formatSessionId(Object value) {
        return String.valueOf(value);
    }

    public static String intToString(Object value) {
        return String.valueOf(value);
    }

    public static String integerToString(Object value) {
        return String.valueOf(value);
    }

    public static String longToString(Object value) {
        return String.valueOf(value);
    }

    public static String objectToString(Object value) {
        return String.valueOf(value);
    }

    public static String toStringValue(Object value) {
        return String.valueOf(value);
    }
}
