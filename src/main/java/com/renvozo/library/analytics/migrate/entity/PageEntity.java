/*
 * Holds one page visit from the old database, named by pageId and tied to a session by sessionId,
 * with start and end times. toString prints every field except rowId.
 */
package com.renvozo.library.analytics.migrate.entity;

public class PageEntity {

    public String sessionId;
    public String pageId;

    public long startTime;
    public long endTime;

    public long rowId;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("session_id='").append(sessionId).append('\'');
        sb.append(", page_id='").append(pageId).append('\'');
        sb.append(", start_time=").append(startTime);
        sb.append(", end_time=").append(endTime);
        sb.append('}');
        return sb.toString();
    }
}
