/* Stand-in for the AI engine's per-run switches: which registered modules run, with their options. */
package com.renvozo.mtlab.MTAiInterface.common;

import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;

public class MTAiEngineEnableOption {
    public MTSkinOption skinOption;
    public MTSkinMicroOption skinMicroOption;
    public MTFaceOption faceOption = new MTFaceOption();
}
