/*
 * An EventBus event told apart by type; it carries only the name.
 */
package com.drarizo.event;

public class VideoUploadEvent extends BaseEvent {
    public VideoUploadEvent(String eventName) {
        super(eventName);
    }
}
