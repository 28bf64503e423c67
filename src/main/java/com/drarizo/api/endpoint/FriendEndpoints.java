/*
 * Holds six relative route paths under the /Friend prefix.
 * FriendSearchEndpoints.getSearchFriendDto holds the same text as the constant here, so both names
 * address one route.
 */
package com.drarizo.api.endpoint;

public class FriendEndpoints {


    public final static String getSearchFriendDto = "/Friend/GetSearchFriendDto";

    public final static String getSearchFriendListDto = "/Friend/GetSearchFriendListDto";


    public final static String getCodeSearchFriendDto = "/Friend/GetCodeSearchFriendDto";

    public final static String getEntityList = "/Friend/GetEntityList";

    /**
     * 删除好友
     */
    public final static String delete = "/Friend/Delete";


    /**
     * 编辑好友
     */
    public final static String edit = "/Friend/Edit";
}
