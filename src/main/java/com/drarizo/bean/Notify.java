/*
 * One notification: how it shows, its title, text and image, its type and root type with display
 * texts, who receives it, its show window and the target it points to.
 */
package com.drarizo.bean;

public class Notify {
    public long NotifyID;
    public short ShowType;//2：图片；3：文字；4：图文；
    public String Title;
    public String Content;
    public String ImgUrl;
    /**
     * A boxed Short, unlike the other codes, so it is null when not set. Unboxing it into a short
     * then throws a NullPointerException.
     */
    public Short NotifyType;//1：普通通知，2：充值通知，3：充抵，4：转账（转入），5：分享活动生态提醒，6：分享活动提现提醒 7:优惠券的到账 8:优惠券使用 9:分享活动 11:分享活动生态 12:会员升级
    public String NotifyTypeText;
    public long ReceiverID;
    public String BeginShowTime;
    public String EndShowTime;
    public String CreateTime;
    public String CreateTimeText;
    public short TargetType;//2：文章；3：课程；4：产品；
    public long TargetID;

    public short ActionType;
    public short RootNotifyType;
    public String RootNotifyTypeText;

}
