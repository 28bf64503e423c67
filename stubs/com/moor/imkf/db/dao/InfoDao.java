// Stand-in for the chat SDK's login record (com.moor.imkf.db.dao), which no registry serves: kept in memory.
package com.moor.imkf.db.dao;

public class InfoDao {
    private static final InfoDao INSTANCE = new InfoDao();
    /**
     * None of this outlives the process; the SDK's DAO keeps the login in its database.
     */
    private String accessId;
    private String loginName;
    private String userId;
    private String connectionId;

    public static InfoDao getInstance() {
        return INSTANCE;
    }

    public void saveLogin(String accessId, String loginName, String userId) {
        this.accessId = accessId;
        this.loginName = loginName;
        this.userId = userId;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserId() {
        return userId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }
}
