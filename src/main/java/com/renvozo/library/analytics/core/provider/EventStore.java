/*
 * Abstracts where policy start and end markers are kept; DbEventStore backs it with the event
 * database.
 */
package com.renvozo.library.analytics.core.provider;

interface EventStore {

    long insertStartEvent(long startTime, String policy);

    long insertEndEvent(long endTime, String policy);

    void deleteEndEvent(String policy);

    void updateEndEvent(long id, long endTime, String policy);
}
