/* Stand-in for the AI engine's skin-micro module result. */
package com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule;

public class MTSkinMicroResult {
    public MTSkinMicro skinMicro;
}
