package com.umeng.socialize.bean;

/** Stand-in for Umeng share's SHARE_MEDIA (the Umeng SDK is not served by Maven Central): the share platforms. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
