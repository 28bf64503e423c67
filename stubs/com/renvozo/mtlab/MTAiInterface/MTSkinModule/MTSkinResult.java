/* Stand-in for the AI engine's skin module result. */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule;

public class MTSkinResult {
    public MTSkin skin;
}
