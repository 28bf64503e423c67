/* Stand-in for the AI engine's skin module: the attributes of one analysed face (null: not detected). */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule;

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHeadDL;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTCrowFeet;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeWrinkle;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTFlaw;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTForeheadWrinkle;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTNasolabialFold;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPore;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPoreSeg;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTShinyFace;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivity;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivityFront;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinTone;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinType;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTWrinkleLYHPort;

public class MTSkin {
    public MTWrinkleLYHPort wrinkleLYHPort;
    public MTEyeWrinkle eyeWrinkle;
    public MTCrowFeet crowFeet;
    public MTNasolabialFold nasolabialFold;
    public MTForeheadWrinkle foreheadWrinkle;
    public MTFlaw flaw;
    public MTPore pore;
    public MTPoreSeg poreSeg;
    public MTSkinTone skinTone;
    public MTSkinType skinType;
    public MTSkinSensitivity skinSensitivity;
    public MTSkinSensitivityFront skinSensitivityFront;
    public MTShinyFace shiny;
    public MTPandaEye pandaEye;
    public MTBlackHeadDL blackHeadDL;
}
