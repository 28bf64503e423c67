/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

public class MTPore {
    public boolean forehead;
    public boolean betweenBrow;
    public boolean rightCheek;
    public boolean leftCheek;
}
