/*
 * Groups the page visits of one session under its id. The list starts empty, and toString prints
 * each PageEntity through its own toString.
 */
package com.renvozo.library.analytics.migrate.entity;

import java.util.ArrayList;
import java.util.List;

public class SessionPages {

    public String sessionId;
    public List<PageEntity> pages = new ArrayList<PageEntity>();

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("session_id='").append(sessionId).append('\'');
        sb.append(", pages=").append(pages);
        sb.append('}');
        return sb.toString();
    }
}
