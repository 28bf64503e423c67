package com.drarizo.request;

import com.drarizo.api.FriendPresenter;
import com.drarizo.net.HttpRequest;

/** The same calls as FriendPresenter, under the name its callers use. */
public class FriendRequest extends FriendPresenter {

    public FriendRequest(HttpRequest host) {
        super(host);
    }
}
