/* Stand-in for the AI engine's skin module options: which skin attributes to detect (bit flags). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule;

public class MTSkinOption {
    public static final long MT_SKIN_ENABLE_BLACK_HEAD = 0x1;
    public static final long MT_SKIN_ENABLE_PORE = 0x2;
    public static final long MT_SKIN_ENABLE_SKIN_TONE = 0x4;

    public long option;
}
