/*
 * Stand-in for the player library's release executor (the library is native and can't be had):
 * runs a player's release off the main thread.
 */
package com.renvozo.mtplayer;

public interface ReleaseExecutor {
    void execute(Runnable task);
}
