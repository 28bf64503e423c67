/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class GiftWatchEvent extends BaseEvent {
    public GiftWatchEvent(String eventName) {
        super(eventName);
    }
}
