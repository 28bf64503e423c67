/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event.model;

import com.drarizo.event.BaseEvent;

public class RefreshEvent extends BaseEvent {
    public RefreshEvent(String eventName) {
        super(eventName);
    }
}
