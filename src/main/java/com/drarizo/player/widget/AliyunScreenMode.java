package com.drarizo.player.widget;

/**
 * The player view's screen modes: inside the page, or filling the screen.
 */
public enum AliyunScreenMode {
    Small, Full
}
