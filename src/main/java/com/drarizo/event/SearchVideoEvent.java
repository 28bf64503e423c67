/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class SearchVideoEvent extends BaseEvent {
    public SearchVideoEvent(String eventName) {
        super(eventName);
    }
}
