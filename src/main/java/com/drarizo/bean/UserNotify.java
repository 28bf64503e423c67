/*
 * Per-user read state for one notification, with the Notify embedded.
 */
package com.drarizo.bean;

public class UserNotify {
    public long UserNotifyID;
    public long UserID;
    public String ReadTime;
    public long NotifyID;
    public short IsRead;
    public Notify Notify;

}
