package com.drarizo.api;

import com.drarizo.net.HttpRequest;

/** The same calls as FootMarkPresenter, under the name its callers use. */
public class FootMarkApi extends FootMarkPresenter {

    public FootMarkApi(HttpRequest host) {
        super(host);
    }
}
