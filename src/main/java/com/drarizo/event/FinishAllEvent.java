/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class FinishAllEvent extends BaseEvent {
    public FinishAllEvent(String eventName) {
        super(eventName);
    }
}
