/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

public class MTSkinSensitivity {
    public boolean isSensitive;
    public float sensitiveScore;
}
