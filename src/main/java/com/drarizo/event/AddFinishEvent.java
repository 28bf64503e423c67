/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class AddFinishEvent extends BaseEvent {
    public AddFinishEvent(String eventName) {
        super(eventName);
    }
}
