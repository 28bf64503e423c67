package com.drarizo.utils;

import android.app.Activity;
import android.widget.Toast;

import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;

/**
 * 在线客服: 登录客服SDK后打开聊天界面.
 */
public class ChatHelper {
    private final Activity activity;

    public ChatHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化: 登录成功后打开聊天界面, 失败时提示.
     */
    public void init() {
        IMChatManager.getInstance().setOnInitListener(new IMChatManager.InitListener() {
            @Override
            public void oninitSuccess() {
                ChatActivity.a(activity, "peedId", "", null);
            }

            @Override
            public void onInitFailed() {
                Toast.makeText(activity, "客服初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startChat(String accessId, String userName, String userId) {
        IMChatManager.getInstance().init(activity, accessId, userName, userId);
    }
}
