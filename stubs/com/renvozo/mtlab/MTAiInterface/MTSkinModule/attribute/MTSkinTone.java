/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

public class MTSkinTone {
    public int skinHueDelta;
    public int skinBrightLvl;
    public int skinTone24;
}
