/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class AuctionMyEvent extends BaseEvent {
    public AuctionMyEvent(String eventName) {
        super(eventName);
    }
}
