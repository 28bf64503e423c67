package com.drarizo.bean;

/**
 * isEditRemarkName starts false, so a new friend row is never in remark-edit mode.
 */
public class FriendDto {
    //编号
    public long FriendID;
    //推广员ID
    public long PersonID;
    //手机号码
    public String Mobile;
    //推广员好友ID
    public long FriendPersonID;
    //好友名字
    public String RemarkName;
    //视频数量
    public int VideoNum;
    //转赠康果
    public double TotalKangGuo;
    //是否是好友
    public short IsFriend;
    public short IsHaveUnAudited;
    //等级
    public short Grade;
    //头像
    public String HeadUrl;
    // 0-保密，1-男，2-女
    public short Sex;
    //是否实名认证
    public short IsRealName;

    //是否正在编辑备注名
    public boolean isEditRemarkName;
}
