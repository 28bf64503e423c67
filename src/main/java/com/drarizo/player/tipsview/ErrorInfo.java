package com.drarizo.player.tipsview;

/**
 * The player page's error state.
 */
public enum ErrorInfo {
    Normal, UnConnectInternet
}
