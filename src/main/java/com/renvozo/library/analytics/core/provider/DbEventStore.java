/*
 * Stores start and end markers for a named policy as rows in the event database. The policy string
 * is the event id and the category is -101, with type -101 for starts and -102 for ends. End rows
 * can be inserted, rewritten in place by row id, or removed. deleteEndEvent matches on event id
 * and type -102, so start rows for the same policy stay.
 */
package com.renvozo.library.analytics.core.provider;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.event.Event;

class DbEventStore implements EventStore {

    @Override
    public long insertStartEvent(long startTime, String policy) {
        Event event = new Event.EventBuilder()
                .setId(policy)
                .setTime(startTime)
                .setType(-101)
                .setCategory(-101)
                .build();

        return EventDatabase.insert(TeemoContext.getInstance().getContext(), event);
    }

    @Override
    public long insertEndEvent(long endTime, String policy) {
        Event event = new Event.EventBuilder()
                .setId(policy)
                .setTime(endTime)
                .setType(-102)
                .setCategory(-101)
                .build();

        return EventDatabase.insert(TeemoContext.getInstance().getContext(), event);
    }

    @Override
    public void deleteEndEvent(String policy) {
        String selection = "event_id = ? AND event_type = ?";

        // Removes every end row for the policy rather than a single one, since the selection
        // contains no row id.
        EventDatabase.delete(TeemoContext.getInstance().getContext(), selection,
                new String[] {policy, String.valueOf(-102) });
    }

    @Override
    public void updateEndEvent(long id, long endTime, String policy) {
        Event event = new Event.EventBuilder()
                .setId(policy)
                .setTime(endTime)
                .setType(-102)
                .setCategory(-101)
                .build();

        // The row to overwrite is chosen by id only; policy sets the event id written into it and
        // plays no part in finding the row.
        EventDatabase.update(TeemoContext.getInstance().getContext(), id, event);
    }

}
