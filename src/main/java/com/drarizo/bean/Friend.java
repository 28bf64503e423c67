package com.drarizo.bean;

/**
 * Pairs two person IDs, PersonID and the friend's FriendPersonID, plus a remark.
 */
public class Friend {
    public long FriendID; //编号
    public long PersonID;//推广员ID
    public long FriendPersonID;//好友ID
    public String RemarkName;//用户备注
}
