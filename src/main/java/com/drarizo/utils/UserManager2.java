package com.drarizo.utils;

import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.TokenBean;
import com.drarizo.db.table.TokenTable;
import com.drarizo.framework.greendao.TokenTableDao;

/**
 * Keeps the login token in the token table: one row, replaced at each login.
 */
public class UserManager2 {

    public static void saveToken(TokenBean token) {
        TokenTableDao dao = BaseApplication.daoSession.getTokenTableDao();
        dao.deleteAll();
        // expires_in counts seconds from now; the row keeps the absolute time as well.
        dao.insert(new TokenTable(1, 0, token.access_token, token.token_type, token.expires_in,
                System.currentTimeMillis() + token.expires_in * 1000L, token.refresh_token, token.userName));
    }
}
