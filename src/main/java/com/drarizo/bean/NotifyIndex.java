/*
 * Summarizes notifications: an unread count plus the ID, type, times and content of one
 * notification.
 */
package com.drarizo.bean;

public class NotifyIndex {
    public int UnReadCount;
    public long NotifyID;
    public short NotifyType; // :1:普通通知，2:充值通知，3:充抵，4：转账（转入），5：分享活动生态提醒，6：分享活动提现提醒

    public String NotifyTypeText;
    public String CreateTime;
    public String CreateTimeText;
    public String Content;

}
