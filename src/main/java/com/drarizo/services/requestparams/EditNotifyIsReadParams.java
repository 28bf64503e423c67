package com.drarizo.services.requestparams;

/**
 * 描述：修改消息已读状态参数
 * <p/>
 */
public class EditNotifyIsReadParams {
    /**
     * 用户ID
     */
    public long UserID;
    /**
     * 消息类型
     */
    public short NotifyType;
}
