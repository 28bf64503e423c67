/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class SearchFriendEvent extends BaseEvent {
    public SearchFriendEvent(String eventName) {
        super(eventName);
    }
}
