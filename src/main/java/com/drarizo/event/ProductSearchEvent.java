/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class ProductSearchEvent extends BaseEvent {
    public ProductSearchEvent(String eventName) {
        super(eventName);
    }
}
