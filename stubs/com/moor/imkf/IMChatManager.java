// Stand-in for the chat SDK's entry point (com.moor.imkf.IMChatManager), which no registry serves: init logs
// the visitor in through HttpManager.getTcpServiceAddress and keeps the connection id the server answers.
package com.moor.imkf;

import android.content.Context;

import com.moor.imkf.db.dao.InfoDao;
import com.moor.imkf.http.HttpManager;
import com.moor.imkf.http.HttpResponseListener;
import com.moor.imkf.utils.MoorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IMChatManager {
    public static String userId;
    private static final IMChatManager INSTANCE = new IMChatManager();
    private InitListener initListener;

    public interface InitListener {
        void oninitSuccess();

        void onInitFailed();
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    public void init(Context context, String accessId, String userName, String id) {
        MoorUtils.init(context);
        userId = id;
        InfoDao.getInstance().saveLogin(accessId, userName, id);
        HttpManager.getTcpServiceAddress(accessId, userName, id, new HttpResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    JSONObject answer = new JSONObject(responseString);
                    if (answer.optBoolean("Succeed")) {
                        InfoDao.getInstance().setConnectionId(answer.getString("ConnectionId"));
                        if (initListener != null) {
                            initListener.oninitSuccess();
                        }
                        return;
                    }
                } catch (JSONException ignored) {
                }
                onFailed();
            }

            @Override
            public void onFailed() {
                if (initListener != null) {
                    initListener.onInitFailed();
                }
            }
        });
    }

    public boolean isInited() {
        return InfoDao.getInstance().getConnectionId() != null;
    }

    /**
     * Quitting only clears the ids held in memory; the SDK's quitSDk also closes its connection.
     */
    public void quitSDk() {
        InfoDao.getInstance().setConnectionId(null);
        IMChat.getInstance().setSessionId(null);
        userId = null;
    }

    /**
     * A fixed value, not the SDK's own version code.
     */
    public int getSdkVersionCode() {
        return 1;
    }

    public String getHhDeviceId() {
        return "";
    }

    public String getLongtitude() {
        return "";
    }

    public String getLatitude() {
        return "";
    }
}
