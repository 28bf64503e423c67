/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class SearchCustomerEvent extends BaseEvent {
    public SearchCustomerEvent(String eventName) {
        super(eventName);
    }
}
