package com.drarizo.utils;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.TokenBean;
import com.drarizo.db.table.TokenTable;

import java.util.List;

/**
 * Reads the login token that {@link UserManager2#saveToken} keeps in the token table.
 */
public class TokenUtils {

    /** The saved token, or null before the first login. */
    public static TokenBean loadToken() {
        List<TokenTable> rows = BaseApplication.daoSession.getTokenTableDao().loadAll();
        if (rows.isEmpty()) {
            return null;
        }
        TokenTable row = rows.get(0);
        TokenBean token = new TokenBean();
        token.access_token = row.getAccess_token();
        token.refresh_token = row.getRefresh_token();
        token.token_type = row.getToken_type();
        token.expires_in = row.getExpires_in();
        token.expires_intime = row.getExpires_intime();
        token.userName = row.getUserName();
        return token;
    }
}
