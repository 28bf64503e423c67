/*
 * Holds three relative route paths under the /FriendApply prefix as compile-time string constants
 * that callers inline.
 */
package com.drarizo.api.endpoint;

public class FriendApplyEndpoints {

    /**
     * 添加好友请求
     */
    public final static String insert = "/FriendApply/Insert";

    /**
     * 获取好友申请列表
     */
    public final static String getEntityList = "/FriendApply/GetEntityList";

    /**
     * 审核好友申请列表
     */
    public final static String audit= "/FriendApply/Audit";
}
