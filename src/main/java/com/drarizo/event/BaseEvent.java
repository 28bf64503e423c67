package com.drarizo.event;

/**
 * An EventBus event that carries one name; subscribers read it as the event name, message, action or type.
 */
public class BaseEvent {
    private final String eventName;

    public BaseEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getMessage() {
        return eventName;
    }

    public String getAction() {
        return eventName;
    }

    public String getType() {
        return eventName;
    }
}
