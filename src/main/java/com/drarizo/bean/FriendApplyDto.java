package com.drarizo.bean;

/**
 * Status and Sex both default to 0, meaning unreviewed and undisclosed per their comments.
 */
public class FriendApplyDto {
    // 状态：0-未审核；1-通过；2-拒绝；
    public short Status;
    // 申请类型：1-邀请加好友；2-同意加好友；3-忽略加好友；
    public short Type;
    // 申请推广员ID
    public long ApplyPersonID;
    // 申请人手机号码
    public String ApplyMobile;
    // 申请人昵称
    public String ApplyNickName;
    // 好友关系请求编号
    public long FriendApplyID;
    // 等级
    public short Grade;
    // 头像链接
    public String HeadUrl;
    // 是否实名认证
    public short IsRealName;
    // 性别 0-保密，1-男，2-女
    public short Sex;
}
