package com.drarizo.bean;

/**
 * IsFriend is a 0/1 short; an unset instance reads 0, meaning not a friend.
 */
public class ContactFriendDto {
    //好友编号
    public long FriendID;
    //推广员编号
    public long PersonID;
    //手机号码
    public String Mobile;
    //好友推广员编号
    public long FriendPersonID;
    //推广关系　
    public short Grade;
    //好友名字
    public String FriendName;
    //好友备注名
    public String ContactFriendName;
    //好友是否已经实名认证
    public short IsCardUpload;
    //好友是否审核
    public short IsHaveUnAudited;
    //是否是好友　0--不是好友　1--好友
    public short IsFriend;
    //用于排序
    public String index;
    //好友头像
    public String HeadUrl;
}
