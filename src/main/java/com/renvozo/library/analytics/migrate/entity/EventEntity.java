/*
 * Holds one event row from the old database and its key/value parameters. toString prints the
 * session, event, times and duration, and leaves out rowId, extra and params.
 */
package com.renvozo.library.analytics.migrate.entity;

import java.util.ArrayList;
import java.util.List;

public class EventEntity {

    public String sessionId;
    public String eventId;

    public long startTime;
    public long endTime;
    public double duration;

    public long rowId;
    public String extra;

    /**
     * Starts empty rather than null, so parameters can be added without a null check.
     */
    public List<EventParam> params = new ArrayList<EventParam>();

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("session_id='").append(sessionId).append('\'');
        sb.append(", event_id='").append(eventId).append('\'');
        sb.append(", start_time=").append(startTime);
        sb.append(", end_time=").append(endTime);
        sb.append(", duration=").append(duration);
        sb.append('}');
        return sb.toString();
    }
}
