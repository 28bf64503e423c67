package com.drarizo.event;

/** A web page's action; a share action also carries the share title (subject) and image (target). */
public class AuctionEvent extends BaseEvent {
    private String subject;
    private String target;

    public AuctionEvent(String eventName) {
        super(eventName);
    }

    public AuctionEvent(String eventName, String subject, String target) {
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
