/*
 * One key/value pair in an EventEntity's params list.
 */
package com.renvozo.library.analytics.migrate.entity;

public class EventParam {
    public String key;
    public String value;
}
