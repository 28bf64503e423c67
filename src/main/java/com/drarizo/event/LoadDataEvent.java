/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class LoadDataEvent extends BaseEvent {
    public LoadDataEvent(String eventName) {
        super(eventName);
    }
}
