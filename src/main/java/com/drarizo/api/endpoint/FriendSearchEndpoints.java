/*
 * Repeats the /Friend/GetSearchFriendDto path that is also held in FriendEndpoints.
 */
package com.drarizo.api.endpoint;

public class FriendSearchEndpoints {
    public final static String getSearchFriendDto = "/Friend/GetSearchFriendDto";
}
