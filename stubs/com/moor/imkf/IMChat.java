// Stand-in for the chat SDK's session record (com.moor.imkf.IMChat), which no registry serves.
package com.moor.imkf;

public class IMChat {
    private static final IMChat INSTANCE = new IMChat();
    private String sessionId;

    public static IMChat getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRobotId() {
        return "";
    }

    public String getCateId() {
        return "";
    }
}
