/*
 * Stand-in for the player library's data source resolver (the library is native and can't be
 * had): turns a source into the address to play, telling the callback how it goes.
 */
package com.renvozo.mtplayer;

public interface SourceResolver {

    /** The address to play; until isResolved(), the player waits. */
    String resolve(String source, ResolverCallback callback);

    boolean isResolved();

    void stop();

    interface ResolverCallback {
        void onStateChanged(int state);

        void onPlayerEvent(int event);
    }
}
