/* Stand-in for the AI engine's skin-micro attributes: scores 0..100, masks (one byte a pixel) and images (RGBA). */
package com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;

public class MTSkinMicro {
    public boolean isDefinition;
    public float poreScore;
    public int poreRank;
    public float blackHeadScore;
    public float waterOilWaterScore;
    public float oilScore;
    public float skinCellScore;
    public float sensitivityScore;
    public MTAiEngineImage oilMask;
    public MTAiEngineImage poreMask;
    public MTAiEngineImage RBXGrayMask;
    public MTAiEngineImage skinCellImage;
    public MTAiEngineImage blackHeadImage;
    public MTAiEngineImage RBXRedImage;
    public MTAiEngineImage RBXBrownImage;
}
