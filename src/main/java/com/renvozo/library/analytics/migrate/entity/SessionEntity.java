/*
 * Holds one session row from the old database: its id, start and end times, app version, network
 * and AB codes. It also has a state that stays 0 until set. toString prints every field.
 */
package com.renvozo.library.analytics.migrate.entity;

public class SessionEntity {

    public String sessionId;
    public long startTime;
    public long endTime;
    public int state = 0;

    public String appVersion;
    public String network;
    public String abCodes;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SessionEntity{");
        sb.append("session_id='").append(sessionId).append('\'');
        sb.append(", start_time=").append(startTime);
        sb.append(", end_time=").append(endTime);
        sb.append(", state=").append(state);
        sb.append(", app_version='").append(appVersion).append('\'');
        sb.append(", network='").append(network).append('\'');
        sb.append(", ab_codes='").append(abCodes).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
