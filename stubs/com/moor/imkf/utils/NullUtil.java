// Stand-in for the chat SDK's null helper (com.moor.imkf.utils).
package com.moor.imkf.utils;

public class NullUtil {
    public static String checkNull(String text) {
        return text == null ? "" : text;
    }
}
