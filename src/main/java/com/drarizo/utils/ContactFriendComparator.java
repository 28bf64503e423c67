/*
 * Sorts contact entries for a list grouped by index letter.
 */
package com.drarizo.utils;

import com.drarizo.bean.ContactFriendDto;

import java.util.Comparator;

/**
 * Orders contacts by index letter, "#" (and no letter) last, then by name.
 */
public class ContactFriendComparator implements Comparator<ContactFriendDto> {

    @Override
    public int compare(ContactFriendDto a, ContactFriendDto b) {
        int byIndex = Integer.compare(rank(a.index), rank(b.index));
        if (byIndex != 0) {
            return byIndex;
        }
        return String.valueOf(a.ContactFriendName).compareTo(String.valueOf(b.ContactFriendName));
    }

    private static int rank(String index) {
        // Character.MAX_VALUE (65535) is above every letter, so "A" (65) sorts before "#", and
        // empty or null indexes join "#" at the end; names then compare as text, with a null name
        // read as "null".
        return index == null || index.isEmpty() || "#".equals(index) ? Character.MAX_VALUE : index.charAt(0);
    }
}
