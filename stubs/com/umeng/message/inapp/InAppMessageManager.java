package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Umeng push's InAppMessageManager: the in-app card messages come from Umeng's service, which is not
 * rebuilt here, so no card is ever waiting and the close callback is not called.
 */
public class InAppMessageManager {
    private static InAppMessageManager instance;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    /** Shows the card message waiting under label, if any. */
    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
    }
}
