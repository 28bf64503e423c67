package com.drarizo.event;

/** A web page's action; a share action also carries the share title (subject) and image (target). */
public class SecKillEvent extends BaseEvent {
    private String subject;
    private String target;

    public SecKillEvent(String eventName) {
        super(eventName);
    }

    public SecKillEvent(String eventName, String subject, String target) {
        super(eventName);
        this.subject = subject;
        this.target = target;
    }

    public String getSubject() {
        return subject;
    }

    public String getTarget() {
        return target;
    }
}
