/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class GotoBackEvent extends BaseEvent {
    public GotoBackEvent(String eventName) {
        super(eventName);
    }
}
