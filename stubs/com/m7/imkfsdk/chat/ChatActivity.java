// Stand-in for the chat SDK's chat screen (com.m7.imkfsdk.chat.ChatActivity), which no registry serves:
// opens a chat session through HttpManager, sends text messages and lists the conversation.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moor.imkf.IMChat;
import com.moor.imkf.db.dao.InfoDao;
import com.moor.imkf.http.HttpManager;
import com.moor.imkf.http.HttpResponseListener;
import com.moor.imkf.model.entity.CardInfo;
import com.moor.imkf.model.entity.FromToMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends Activity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PEER = "PeerId";
    private TextView conversation;
    private EditText input;

    /**
     * cardInfo is never read here, so no product card is shown, unlike the SDK's chat screen.
     */
    public static void a(Context context, String type, String peerId, CardInfo cardInfo) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PEER, peerId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The schedule and process ids are dropped and entranceId is sent as the peer id, unlike the
     * SDK, which opens the chat on that schedule.
     */
    public static void a(Context context, String type, String scheduleId, String scheduleName, String processId,
                         String processType, String entranceId, CardInfo cardInfo) {
        a(context, type, entranceId, cardInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is built in code and handles text only; the SDK's chat screen also handles
        // images, voice and files.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("在线客服");
        conversation = new TextView(this);
        input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send(input.getText().toString()));
        root.addView(title);
        root.addView(conversation);
        root.addView(input);
        root.addView(send);
        setContentView(root);
        HttpManager.beginNewChatSession(InfoDao.getInstance().getConnectionId(), false,
                getIntent().getStringExtra(EXTRA_PEER), "", new Answer() {
                    @Override
                    void onAnswer(JSONObject answer) {
                        IMChat.getInstance().setSessionId(answer.optString("SessionId"));
                        refresh();
                    }
                });
    }

    void send(String text) {
        if (text.isEmpty()) {
            return;
        }
        FromToMessage message = new FromToMessage();
        message.msgType = "text";
        message.message = text;
        HttpManager.newMsgToServer(InfoDao.getInstance().getConnectionId(), message, new Answer() {
            @Override
            void onAnswer(JSONObject answer) {
                input.setText("");
                refresh();
            }
        });
    }

    void refresh() {
        HttpManager.getMsg(InfoDao.getInstance().getConnectionId(), new ArrayList<String>(), new Answer() {
            @Override
            void onAnswer(JSONObject answer) {
                JSONArray list = answer.optJSONArray("Messages");
                StringBuilder text = new StringBuilder();
                for (int i = 0; list != null && i < list.length(); i++) {
                    text.append(list.optJSONObject(i).optString("content")).append('\n');
                }
                conversation.setText(text.toString().trim());
            }
        });
    }

    /** Reads the server's JSON answer; an answer without Succeed=true is shown as a failure. */
    abstract class Answer implements HttpResponseListener {
        abstract void onAnswer(JSONObject answer);

        @Override
        public void onSuccess(String responseString) {
            try {
                JSONObject answer = new JSONObject(responseString);
                if (answer.optBoolean("Succeed")) {
                    onAnswer(answer);
                    return;
                }
            } catch (JSONException ignored) {
            }
            onFailed();
        }

        @Override
        public void onFailed() {
            setTitle("连接失败");
        }
    }
}
