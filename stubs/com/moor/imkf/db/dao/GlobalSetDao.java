// Stand-in for the chat SDK's global settings record (com.moor.imkf.db.dao), which no registry serves:
// kept in memory, set from the chat server's answer.
package com.moor.imkf.db.dao;

public class GlobalSetDao {
    private static final GlobalSetDao INSTANCE = new GlobalSetDao();
    private GlobalSet globalSet;

    public static GlobalSetDao getInstance() {
        return INSTANCE;
    }

    public GlobalSet getGlobalSet() {
        return globalSet;
    }

    public void setGlobalSet(GlobalSet globalSet) {
        this.globalSet = globalSet;
    }

    public static class GlobalSet {
        public String account;
    }
}
