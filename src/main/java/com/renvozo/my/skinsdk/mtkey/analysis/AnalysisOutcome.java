/*
 * Carries a skin-micro result and a success flag that defaults to false.
 */
package com.renvozo.my.skinsdk.mtkey.analysis;

import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;

public final class AnalysisOutcome {
    boolean success;
    MTSkinMicroResult result;
}
