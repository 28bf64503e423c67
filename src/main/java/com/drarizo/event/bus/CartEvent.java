/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event.bus;

import com.drarizo.event.BaseEvent;

public class CartEvent extends BaseEvent {
    public CartEvent(String eventName) {
        super(eventName);
    }
}
