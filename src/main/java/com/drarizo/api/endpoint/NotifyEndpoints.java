/*
 * Holds seven relative route paths under the /Notify prefix. getUnReadCount and
 * getUnReadHealthCount are separate actions, and each value is a compile-time constant inlined
 * into callers.
 */
package com.drarizo.api.endpoint;

public class NotifyEndpoints {

    public final static String getListForIndex = "/Notify/GetListForIndex";

    public final static String getListByNotifyType = "/Notify/GetListByNotifyType";

    public final static String getUnReadCount = "/Notify/GetUnReadCount";

    public final static String getUnReadHealthCount = "/Notify/GetUnReadHealthCount";

    public final static String editIsRead = "/Notify/EditIsRead";

    public final static String getShowDialogNotify="/Notify/GetShowDialogNotify";

    /**
     * 删除消息
     */
    public final static String deleteNotify="/Notify/DeleteNotify";
}
