package listener;

import framework.render.core.arch.provider.annotation.ErrorEvent;

/**
 * onEvent receives a code such as CODE_LOW or CODE_HIGH, plus a reason text.
 */
public interface ErrorReporter {

    /** @see #onEvent(int, String) */
    int CODE_LOW = 16;

    /** @see #onEvent(int, String) */
    int CODE_HIGH = 18;

    /**
     * Reports an event.
     *
     * @param code the Code (e.g. {@link #CODE_LOW})
     * @param reason the reason
     */
    @ErrorEvent
    void onEvent(int code, String reason);
}
