package com.drarizo.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Index letters for names: the upper-case first letter of the name's pinyin, or "#" when the name
 * does not start with a letter or a Chinese character.
 */
public class PinyinUtils {

    public static String getFirstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
