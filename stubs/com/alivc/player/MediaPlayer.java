// Stand-in for the Aliyun player's media player type (com.alivc.player), vendor code: its video definitions.
package com.alivc.player;

public class MediaPlayer {
    public enum Definition {
        FD, LD, SD, HD, OD, K2, K4
    }
}
