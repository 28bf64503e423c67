/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class FinishPromptEvent extends BaseEvent {
    public FinishPromptEvent(String eventName) {
        super(eventName);
    }
}
