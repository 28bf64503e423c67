/* Stand-in for the AI engine's run result: one field per module that ran. */
package com.renvozo.mtlab.MTAiInterface;

import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;

public class MTAiEngineResult {
    public MTSkinResult skinResult;
    public MTSkinMicroResult skinMicroResult;
    public MTFaceResult faceResult;
}
