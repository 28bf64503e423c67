/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event.bus;

import com.drarizo.event.BaseEvent;

public class NavigationEvent extends BaseEvent {
    public NavigationEvent(String eventName) {
        super(eventName);
    }
}
