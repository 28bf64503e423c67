/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class RefreshApplyEvent extends BaseEvent {
    public RefreshApplyEvent(String eventName) {
        super(eventName);
    }
}
