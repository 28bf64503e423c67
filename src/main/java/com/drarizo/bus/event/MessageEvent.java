/*
 * Adds nothing to BaseEvent: the name goes straight to its constructor.
 */
package com.drarizo.bus.event;

import com.drarizo.event.BaseEvent;

public class MessageEvent extends BaseEvent {
    public MessageEvent(String eventName) {
        super(eventName);
    }
}
