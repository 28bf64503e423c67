package com.umeng.message.inapp;

/** Stand-in for Umeng push's in-app message close callback (the Umeng SDK is not served by Maven Central). */
public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
