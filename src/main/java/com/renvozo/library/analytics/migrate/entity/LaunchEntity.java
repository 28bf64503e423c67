/*
 * Holds one launch record from the old database: its session, source, start and end times and
 * duration. rowId is kept with the record but left out of toString.
 */
package com.renvozo.library.analytics.migrate.entity;

public class LaunchEntity {

    public long startTime;
    public long endTime;
    public String sessionId;
    public double duration;
    public String source;

    public long rowId;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LaunchEntity{");
        sb.append("start_time=").append(startTime);
        sb.append(", end_time=").append(endTime);
        sb.append(", session_id='").append(sessionId).append('\'');
        sb.append(", duration=").append(duration);
        sb.append(", source='").append(source).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
