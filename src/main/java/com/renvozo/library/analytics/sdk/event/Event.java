/*
 * An event is made only through EventBuilder: each setter records one field and returns the
 * builder, and build() copies the fields into a new Event. Fields left unset stay at null or 0.
 * The params are not copied, so the event holds the builder's own ContentValues.
 */
package com.renvozo.library.analytics.sdk.event;

import android.content.ContentValues;

/**
 * One stored event: its id, kind, time, duration and params.
 */
public final class Event {

    public final String eventId;
    public final int type;
    public final int category;
    public final int source;
    public final long time;
    public final long duration;
    public final ContentValues params;

    private Event(EventBuilder builder) {
        this.eventId = builder.eventId;
        this.type = builder.type;
        this.category = builder.category;
        this.source = builder.source;
        this.time = builder.time;
        this.duration = builder.duration;
        // As a result, a param added to the builder after build() also shows up in the event
        // already built.
        this.params = builder.params;
    }

    public static final class EventBuilder {
        private String eventId;
        private int type;
        private int category;
        private int source;
        private long time;
        private long duration;
        private final ContentValues params = new ContentValues();

        public EventBuilder setId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Delegates to setId, so both write the same field.
         */
        public EventBuilder setEventId(String eventId) {
            return setId(eventId);
        }

        public EventBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public EventBuilder setCategory(int category) {
            this.category = category;
            return this;
        }

        public EventBuilder setSource(int source) {
            this.source = source;
            return this;
        }

        public EventBuilder setTime(long time) {
            this.time = time;
            return this;
        }

        public EventBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Merges all the given pairs into the params, with a later key overwriting an earlier one;
         * null is ignored.
         */
        public EventBuilder setValues(ContentValues values) {
            if (values != null) {
                params.putAll(values);
            }
            return this;
        }

        /**
         * Setting the same key twice keeps the last value.
         */
        public EventBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
