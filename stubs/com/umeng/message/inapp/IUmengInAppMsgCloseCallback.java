// Stand-in for the push SDK's in-app message close callback (com.umeng.message.inapp).
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
