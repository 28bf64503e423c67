/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event.message;

import com.drarizo.event.BaseEvent;

public class RefreshDataEvent extends BaseEvent {
    public RefreshDataEvent(String eventName) {
        super(eventName);
    }
}
