/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class RingSelectEvent extends BaseEvent {
    public RingSelectEvent(String eventName) {
        super(eventName);
    }
}
