/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class RefreshDetailEvent extends BaseEvent {
    public RefreshDetailEvent(String eventName) {
        super(eventName);
    }
}
