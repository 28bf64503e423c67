package com.renvozo.my.skinsdk.mtkey.widget.player;

/**
 * 播放器回调
 */
public interface PlayerCallback {

}
