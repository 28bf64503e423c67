/*
 * Reads numbers typed or received as text, and turns values into text for screens and request
 * parameters. Only parseMoney, toInt and formatTimePart do more than String.valueOf; every other
 * method returns the argument's plain string form.
 */
package com.drarizo.utils;

/**
 * Text of amounts, counts and ids as the screens show them and send them as request values, and the numbers read back
 * from text.
 */
public class MoneyUtils {

    /**
     * Parses the value's text form, so "12.50" gives 12.5; a null becomes "null" and, like any
     * non-numeric text, throws NumberFormatException.
     */
    public static double parseMoney(Object text) {
        return Double.parseDouble(String.valueOf(text));
    }

    /** The whole number in the text; an empty box reads as 0. */
    public static int toInt(String text) {
        // Surrounding spaces are dropped, so " 42 " gives 42; a decimal such as "4.5", or a number
        // beyond int range, throws NumberFormatException.
        return text == null || text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
    }

    /** An hour or minute with two digits, as a reminder time shows it. */
    public static String formatTimePart(String part) {
        // Pads only a single character: "7" gives "07", "12" stays "12", and an empty string stays
        // empty.
        return part.length() == 1 ? "0" + part : part;
    }

    /**
     * From here on, each method returns String.valueOf(value): a null gives "null" and 3.0 gives
     * "3.0", while text passes through unchanged, with no escaping or rounding.
     */
    public static String asString(Object value) {
        return String.valueOf(value);
    }

    public static String buildSessionId(Object value) {
        return String.valueOf(value);
    }

    public static String convertLong(Object value) {
        return String.valueOf(value);
    }

    public static String encode(Object value) {
        return String.valueOf(value);
    }

    public static String encodeParam(Object value) {
        return String.valueOf(value);
    }

    public static String format(Object value) {
        return String.valueOf(value);
    }

    public static String formatAmount(Object value) {
        return String.valueOf(value);
    }

    public static String formatBalance(Object value) {
        return String.valueOf(value);
    }

    public static String formatCount(Object value) {
        return String.valueOf(value);
    }

    public static String formatDecimal(Object value) {
        return String.valueOf(value);
    }

    public static String formatId(Object value) {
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

    public static String formatPayAmount(Object value) {
        return String.valueOf(value);
    }

    public static String formatPoint(Object value) {
        return String.valueOf(value);
    }

    public static String formatPoints(Object value) {
        return String.valueOf(value);
    }

    public static String formatPrice(Object value) {
        return String.valueOf(value);
    }

    public static String formatPv(Object value) {
        return String.valueOf(value);
    }

    public static String formatValue(Object value) {
        return String.valueOf(value);
    }

    public static String longToString(Object value) {
        return String.valueOf(value);
    }

    /**
     * An id keeps its plain numeric form, so a Long 1001 gives "1001", just as an Integer 1001
     * does.
     */
    public static String toAreaId(Object value) {
        return String.valueOf(value);
    }

    public static String toIdParam(Object value) {
        return String.valueOf(value);
    }

    public static String toLong(Object value) {
        return String.valueOf(value);
    }

    public static String toParamValue(Object value) {
        return String.valueOf(value);
    }

    public static String toStr(Object value) {
        return String.valueOf(value);
    }

    public static String toStringValue(Object value) {
        return String.valueOf(value);
    }

    public static String toText(Object value) {
        return String.valueOf(value);
    }
}
