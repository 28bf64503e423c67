/*
 * Pairs an integer group ID with the time text shown for it.
 */
package com.drarizo.bean;

public class FootMarkGroups {
    public  int ID;
    public String ShowTime;
}
