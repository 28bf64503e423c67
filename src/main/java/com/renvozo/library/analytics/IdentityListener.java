package com.renvozo.library.analytics;

/**
 * Callbacks for a changed uid or a changed "ab" value.
 */
public interface IdentityListener {

    void onUidChanged(String uid);

    void onAbChanged(String ab);
}
