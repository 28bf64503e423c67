/*
 * PersonID is a String here, while ID and SearchTime are longs.
 */
package com.drarizo.bean;

public class SearchHistoryDto {
    public String PersonID;
    public long ID;
    public String KeyWord;
    public long SearchTime;
}
