package com.drarizo.player.control;

/**
 * The player's control bar: its play states and the "more" button's listener.
 */
public class ControlView {

    public enum PlayState {
        Playing, NotPlaying
    }

    public interface OnShowMoreClickListener {
        void showMore();
    }
}
