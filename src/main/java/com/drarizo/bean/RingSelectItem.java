/*
 * Pairs a Name string with a Uri string, both null until set.
 */
package com.drarizo.bean;


public class RingSelectItem {
    public String Name;
    public String Uri;
}
