package com.drarizo.services.requestparams;

/**
 * 描述：查询消息列表参数
 * <p/>
 */
public class SearchUserNotifyParams {
    /**
     * 用户ID
     */
    public long UserID;
    /**
     * 消息类型
     */
    public short NotifyType;
    /**
     * 每页显示的条数
     */
    public int PageSize;
    /**
     * 显示第几页
     */
    public int PageIndex;
}
