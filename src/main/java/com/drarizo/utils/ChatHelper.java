/*
 * Connects a screen to the customer service chat SDK. startChat begins the SDK login, and the
 * listener that init registers decides what follows. After a successful login, the cloud doctor
 * screen fetches the service groups over HTTP, parses them and shows them on its UI thread; any
 * other activity goes straight to the SDK's chat screen. A failure at either step shows a short
 * toast.
 */
package com.drarizo.utils;

import android.app.Activity;
import android.widget.Toast;

import com.drarizo.module.cloud.doctor.CloudDoctorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.db.dao.InfoDao;
import com.moor.imkf.http.HttpManager;
import com.moor.imkf.http.HttpResponseListener;
import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服: 登录客服SDK后打开聊天界面.
 */
public class ChatHelper {
    /**
     * Hosts the toasts and, when it is the cloud doctor screen, receives the group list.
     */
    private final Activity activity;

    public ChatHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化: 登录成功后打开聊天界面, 失败时提示.
     */
    public void init() {
        // Call init before startChat so the listener is in place when the login result arrives.
        IMChatManager.getInstance().setOnInitListener(new IMChatManager.InitListener() {
            @Override
            public void oninitSuccess() {
                if (activity instanceof CloudDoctorActivity) {
                    loadPeers((CloudDoctorActivity) activity);
                } else {
                    ChatActivity.a(activity, "peedId", "", null);
                }
            }

            @Override
            public void onInitFailed() {
                Toast.makeText(activity, "客服初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 云医生: 列出客服技能组, 由医生页选择后开始会话.
     */
    private void loadPeers(final CloudDoctorActivity doctor) {
        HttpManager.getPeers(InfoDao.getInstance().getConnectionId(), new HttpResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                final List<Peer> peers = new ArrayList<>();
                // Groups come from the response's "Peers" array; when that key is absent or is not
                // an array, the screen receives an empty list.
                JsonElement list = new JsonParser().parse(responseString).getAsJsonObject().get("Peers");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement peer : list.getAsJsonArray()) {
                        peers.add(new Gson().fromJson(peer, Peer.class));
                    }
                }
                // Posted to the UI thread because both showPeerList and the toast touch views.
                doctor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doctor.showPeerList(peers, null);
                    }
                });
            }

            @Override
            public void onFailed() {
                doctor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(doctor, "客服初始化失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public void startChat(String accessId, String userName, String userId) {
        IMChatManager.getInstance().init(activity, accessId, userName, userId);
    }
}
