package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for the video cache library's HttpProxyCacheServer (com.danikula.videocache, not served by Maven Central):
 * there is no local caching proxy here, so the player is given the video's own address to stream.
 */
public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
