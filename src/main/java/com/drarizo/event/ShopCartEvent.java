/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class ShopCartEvent extends BaseEvent {
    public ShopCartEvent(String eventName) {
        super(eventName);
    }
}
