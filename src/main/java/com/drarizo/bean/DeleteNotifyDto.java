/*
 * Pairs a notification ID with a user ID, both stored as longs.
 */
package com.drarizo.bean;

public class DeleteNotifyDto {
    public long NotifyID;
    public long UserID;  //推广员编号
}
