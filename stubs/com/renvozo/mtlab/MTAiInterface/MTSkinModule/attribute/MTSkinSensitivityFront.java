/* Stand-in for the AI engine's native skin module: one attribute of its result, data only (see MeituAiEngine). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;

public class MTSkinSensitivityFront {
    public MTAiEngineImage sensitiveMask;
}
