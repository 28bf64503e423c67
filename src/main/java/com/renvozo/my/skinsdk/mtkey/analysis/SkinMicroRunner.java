/*
 * Runs one skin-micro pass on a given engine: it registers module 20 with the option, fills a
 * frame with whichever of the three bitmaps are usable, runs it and unregisters the module. It
 * returns the engine's skin-micro result or null.
 */
package com.renvozo.my.skinsdk.mtkey.analysis;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.my.skinsdk.util.BitmapUtil;

public final class SkinMicroRunner {
    public static MTSkinMicroResult runSkinMicro(MeituAiEngine engine,@Nullable Bitmap bmpRGBWater,@Nullable Bitmap bmpRGBUV,@Nullable Bitmap bmpRGBPol,MTSkinMicroOption skinMicroOption){

        engine.registerModule(20, skinMicroOption);
        MTAiEngineFrame aiEngineFrame = new MTAiEngineFrame();
        // Each bitmap is optional; an unusable one leaves its frame slot unset rather than
        // failing.
        if (BitmapUtil.isAvailable(bmpRGBWater)) {
            aiEngineFrame.colorImage = MTAiEngineImage.createImageFromBitmap(bmpRGBWater);
        }
        if (BitmapUtil.isAvailable(bmpRGBUV)) {
            aiEngineFrame.colorImageUV = MTAiEngineImage.createImageFromBitmap(bmpRGBUV);
        }
        if (BitmapUtil.isAvailable(bmpRGBPol)) {
            aiEngineFrame.colorImagePL = MTAiEngineImage.createImageFromBitmap(bmpRGBPol);
        }
        MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
        // The same option object is given at registration and in the enable options for the run.
        enableOption.skinMicroOption = skinMicroOption;
        MTAiEngineResult MTRet = engine.run(aiEngineFrame, enableOption);
        engine.unregisterModule(20);
        // A null engine result gives null; otherwise the result's skinMicroResult is returned and
        // may itself be null, which SkinAnalysisHelper treats as failure.
        if (MTRet == null){
            return null;
        }
        return MTRet.skinMicroResult;
    }

}
