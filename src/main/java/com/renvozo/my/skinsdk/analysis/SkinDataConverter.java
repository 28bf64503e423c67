/*
 * Turns the skin engine's MTSkin result into the SDK's SkinData, one attribute per helper. Each
 * helper returns null when its engine field is null and otherwise builds a new SDK object. It
 * assigns the engine's fields directly, so arrays and object fields are shared, not deep-copied.
 * Pore and sensitivity take a second, optional engine object that adds fields when present.
 * Sensitivity is the one conversion with side effects: it renders the engine's mask into a tinted
 * PNG in the cache directory and stores the file path.
 */
package com.renvozo.my.skinsdk.analysis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkin;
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
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.CacheFileUtil;

/**
 * 将engine返回的数据转换为成为sdk数据结构
 */
@Keep
class SkinDataConverter {

    /**
     * The skin argument must be non-null. Each absent engine attribute leaves the matching
     * SkinData field null, so callers must null-check every attribute.
     */
    static SkinAnalysisComponent.SkinData convert(@NonNull MTSkin skin) {
        SkinAnalysisComponent.SkinData skinData = new SkinAnalysisComponent.SkinData();
        //皱纹
        skinData.setWrinkle(convertWrinkle(skin.wrinkleLYHPort));
        //眼纹
        skinData.setEyeWrinkle(convertEyeWrinkle(skin.eyeWrinkle));
        //眼周鱼尾纹
        skinData.setCrowFeet(convertCrowFeet(skin.crowFeet));
        //法令纹
        skinData.setNasolabialFold(convertNasolabialFold(skin.nasolabialFold));
        //抬头纹
        skinData.setForeheadWrinkle(convertForeheadWrinkle(skin.foreheadWrinkle));
        //斑点
        skinData.setFlaw(convertFlaw(skin.flaw));
        //毛孔
        skinData.setPore(convertPore(skin.pore, skin.poreSeg));
        //肤色
        skinData.setSkinTone(convertSkinTone(skin.skinTone));
        //皮肤类型
        skinData.setSkinType(convertSkinType(skin.skinType));
        //皮肤敏感
        skinData.setSkinSensitivity(convertSkinSensitivity(skin.skinSensitivity, skin.skinSensitivityFront));
        //亮度
        skinData.setShiny(convertShinyFace(skin.shiny));
        //黑眼圈
        skinData.setPandaEye(convertPandaEye(skin.pandaEye));
        //黑头
        skinData.setBlackHead(convertBlackHead(skin.blackHeadDL));
        return skinData;
    }

    /**
     * Copies blackhead count, area share, score and outline points as given.
     */
    private static SkinAnalysisComponent.SkinData.BlackHead convertBlackHead(
            MTBlackHeadDL blackHeadDL
    ) {
        if (blackHeadDL == null) {
            return null;
        }

        SkinAnalysisComponent.SkinData.BlackHead blackHead = new SkinAnalysisComponent.SkinData.BlackHead();
        blackHead.blackheads_count = blackHeadDL.blackheads_count;
        blackHead.blackheads_area_percent = blackHeadDL.blackheads_area_percent;
        blackHead.path_points = blackHeadDL.path_points;
        blackHead.blackheads_score = blackHeadDL.blackheads_score;
        blackHead.nose_contour_points = blackHeadDL.nose_contour_points;
        return blackHead;
    }

    /**
     * Keeps left and right crow's-feet values, area shares and paths separate, as the engine
     * reports them.
     */
    private static SkinAnalysisComponent.SkinData.CrowFeet convertCrowFeet(MTCrowFeet crowFeet) {
        if (crowFeet == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.CrowFeet result = new SkinAnalysisComponent.SkinData.CrowFeet();
        result.crowfeet_left = crowFeet.crowfeet_left;
        result.crowfeet_right = crowFeet.crowfeet_right;
        result.left_area_percent = crowFeet.left_area_percent;
        result.right_area_percent = crowFeet.right_area_percent;
        result.left_path_points = crowFeet.left_path_points;
        result.right_path_points = crowFeet.right_path_points;
        return result;
    }

    /**
     * Carries wrinkle and fine-line values for each eye, plus area shares and paths.
     */
    private static SkinAnalysisComponent.SkinData.EyeWrinkle convertEyeWrinkle(MTEyeWrinkle eyeWrinkle) {
        if (eyeWrinkle == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.EyeWrinkle result = new SkinAnalysisComponent.SkinData.EyeWrinkle();
        result.wrinkle_left = eyeWrinkle.wrinkle_left;
        result.wrinkle_right = eyeWrinkle.wrinkle_right;
        result.fineline_left = eyeWrinkle.fineline_left;
        result.fineline_right = eyeWrinkle.fineline_right;
        result.left_area_percent = eyeWrinkle.left_area_percent;
        result.right_area_percent = eyeWrinkle.right_area_percent;
        result.left_path_points = eyeWrinkle.left_path_points;
        result.right_path_points = eyeWrinkle.right_path_points;
        return result;
    }

    /**
     * Count, rectangles and types are passed through unchanged, so their lengths follow the
     * engine.
     */
    private static SkinAnalysisComponent.SkinData.Flaw convertFlaw(MTFlaw flaw) {
        if (flaw == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.Flaw result = new SkinAnalysisComponent.SkinData.Flaw();
        result.skinFlawCount = flaw.skinFlawCount;
        result.skinFlawRect = flaw.skinFlawRect;
        result.skinFlawType = flaw.skinFlawType;
        return result;
    }

    /**
     * Copies the forehead wrinkle value, area share and path points.
     */
    private static SkinAnalysisComponent.SkinData.ForeheadWrinkle convertForeheadWrinkle(MTForeheadWrinkle foreheadWrinkle) {
        if (foreheadWrinkle == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.ForeheadWrinkle result = new SkinAnalysisComponent.SkinData.ForeheadWrinkle();
        result.forehead_wrinkle = foreheadWrinkle.forehead_wrinkle;
        result.wrinkle_area_percent = foreheadWrinkle.wrinkle_area_percent;
        result.path_points = foreheadWrinkle.path_points;
        return result;
    }

    /**
     * Copies the nasolabial fold value, area share and path for each side.
     */
    private static SkinAnalysisComponent.SkinData.NasolabialFold convertNasolabialFold(MTNasolabialFold nasolabialFold) {
        if (nasolabialFold == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.NasolabialFold result = new SkinAnalysisComponent.SkinData.NasolabialFold();
        result.nasolabialfold_left = nasolabialFold.nasolabialfold_left;
        result.nasolabialfold_right = nasolabialFold.nasolabialfold_right;
        result.left_area_percent = nasolabialFold.left_area_percent;
        result.right_area_percent = nasolabialFold.right_area_percent;
        result.left_path_points = nasolabialFold.left_path_points;
        result.right_path_points = nasolabialFold.right_path_points;
        return result;
    }

    /**
     * Type and level arrays are mapped to plain ints so the SDK structure does not expose engine
     * enums.
     */
    private static SkinAnalysisComponent.SkinData.PandaEye convertPandaEye(MTPandaEye pandaEye) {
        if (pandaEye == null) {
            return null;
        }

        SkinAnalysisComponent.SkinData.PandaEye result = new SkinAnalysisComponent.SkinData.PandaEye();
        result.left_panda_eye = pandaEye.left_panda_eye;
        result.right_panda_eye = pandaEye.right_panda_eye;
        result.left_type = convertPandaEyeType(pandaEye.left_type);
        result.left_level = convertPandaEyeLevel(pandaEye.left_level);
        result.right_type = convertPandaEyeType(pandaEye.right_type);
        result.right_level = convertPandaEyeLevel(pandaEye.right_level);
        result.left_path_points = pandaEye.left_path_points;
        result.right_path_points = pandaEye.right_path_points;
        return result;
    }

    /**
     * Maps Mild to 1, Moderate to 2 and Serious to 3; any other value, including a null element,
     * becomes 0. A null or empty input yields null, not an empty array. Example: [Moderate, Mild]
     * becomes [2, 1].
     */
    private static int[] convertPandaEyeLevel(MTPandaEye.MTPandaEyeLevel[] pandaEyeLevel) {
        if (pandaEyeLevel == null || pandaEyeLevel.length == 0) {
            return null;
        }
        int[] result = new int[pandaEyeLevel.length];
        for (int i = 0; i < pandaEyeLevel.length; i++) {
            result[i] = pandaEyeLevel[i] == MTPandaEye.MTPandaEyeLevel.MTPandaEyeLevelMild ? 1 :
                    pandaEyeLevel[i] == MTPandaEye.MTPandaEyeLevel.MTPandaEyeLevelModerate ? 2 :
                            pandaEyeLevel[i] == MTPandaEye.MTPandaEyeLevel.MTPandaEyeSerious ? 3 : 0;
        }
        return result;
    }

    /**
     * Maps Shadow to 1, Pigment to 2 and NoneShadow to 3, and anything else to 0; a null or empty
     * array yields null.
     */
    private static int[] convertPandaEyeType(MTPandaEye.MTPandaEyeType[] pandaEyeType) {
        if (pandaEyeType == null || pandaEyeType.length == 0) {
            return null;
        }
        int[] result = new int[pandaEyeType.length];
        for (int i = 0; i < pandaEyeType.length; i++) {
            result[i] = pandaEyeType[i] == MTPandaEye.MTPandaEyeType.MTEyeShadow ? 1 :
                    pandaEyeType[i] == MTPandaEye.MTPandaEyeType.MTEyePigment ? 2 :
                            pandaEyeType[i] == MTPandaEye.MTPandaEyeType.MTEyeNoneShadow ? 3 : 0;
        }
        return result;
    }

    /**
     * With pore present but poreSeg null, the region scores are filled and the segmentation fields
     * keep their defaults. A null pore discards poreSeg entirely.
     */
    private static SkinAnalysisComponent.SkinData.Pore convertPore(MTPore pore, MTPoreSeg poreSeg) {
        if (pore == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.Pore result = new SkinAnalysisComponent.SkinData.Pore();
        result.forehead = pore.forehead;
        result.betweenBrow = pore.betweenBrow;
        result.rightCheek = pore.rightCheek;
        result.leftCheek = pore.leftCheek;
        if (poreSeg != null) {
            result.pore_count = poreSeg.pore_count;
            result.pore_score = poreSeg.pore_score;
            result.pore_area = poreSeg.pore_area;
            result.pore_percent = poreSeg.pore_percent;
            result.score_datas = poreSeg.score_datas;
            result.pore_region = poreSeg.pore_region;
            result.path_points = poreSeg.path_points;
        }
        return result;
    }

    /**
     * Copies the shiny count, area share and rectangles unchanged.
     */
    private static SkinAnalysisComponent.SkinData.ShinyFace convertShinyFace(MTShinyFace shinyFace) {
        if (shinyFace == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.ShinyFace result = new SkinAnalysisComponent.SkinData.ShinyFace();
        result.shiny_count = shinyFace.shiny_count;
        result.skiny_area_percent = shinyFace.skiny_area_percent;
        result.shiny_rects = shinyFace.shiny_rects;
        return result;
    }

    /**
     * A null base result means null even if front-camera data exists. The mask steps are wrapped
     * in a catch, so a failed render or save still returns the flag and score, just without
     * maskCachePath.
     */
    private static SkinAnalysisComponent.SkinData.SkinSensitivity convertSkinSensitivity(
            MTSkinSensitivity skinSensitivity, MTSkinSensitivityFront skinSensitivityFront
    ) {
        if (skinSensitivity == null) {
            return null;
        }

        SkinAnalysisComponent.SkinData.SkinSensitivity skinData = new SkinAnalysisComponent.SkinData.SkinSensitivity();
        skinData.isSensitive = skinSensitivity.isSensitive;
        skinData.sensitiveScore = skinSensitivity.sensitiveScore;

        if (skinSensitivityFront != null) {
            MTAiEngineImage sensitiveMask = skinSensitivityFront.sensitiveMask;
            if (sensitiveMask != null) {
                try {
                    // ALPHA_8 stores one byte per pixel, so the engine buffer must hold at least
                    // width times height bytes. A shorter buffer makes copyPixelsFromBuffer throw,
                    // which the catch absorbs.
                    Bitmap bmp = Bitmap.createBitmap(
                            sensitiveMask.getWidth(),
                            sensitiveMask.getHeight(),
                            Bitmap.Config.ALPHA_8
                    );
                    bmp.copyPixelsFromBuffer(sensitiveMask.getImageByteBuffer());
                    // Normalises the mask to 720 px wide while keeping its aspect. Example: a
                    // 256x320 mask gives scale 2.8125 and a 720x900 output.
                    float scale = 720f / bmp.getWidth();
                    // Passing true lets changeBitmap recycle bmp after drawing, so only the scaled
                    // copy needs recycling here.
                    Bitmap scaled = changeBitmap(bmp, scale, true);
                    String path = CacheFileUtil.getMaskPath(
                            MYSkin.getContext()
                    );
                    boolean saved = BitmapUtil.saveBitmap(scaled, path, Bitmap.CompressFormat.PNG);
                    BitmapUtil.recycleSafely(scaled);
                    // The path is stored only after a successful save, so a set maskCachePath
                    // always points at a file written here.
                    if (saved) {
                        skinData.maskCachePath = path;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return skinData;
    }

    /**
     * Draws src onto a new ARGB_8888 bitmap sized by scale. It returns null for an unusable
     * source, and also returns null if allocating the destination runs out of memory.
     */
    private static Bitmap changeBitmap(Bitmap src, float scale, boolean recycle) {
        if (!BitmapUtil.isAvailable(src)) {
            return null;
        }

        // Example: a 360x480 source at scale 2.0 gives a 720x960 destination; Math.round keeps
        // fractional sizes to the nearest pixel.
        int width = Math.round(src.getWidth() * scale);
        int height = Math.round(src.getHeight() * scale);
        Bitmap dst = null;

        try {
            dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cavs = new Canvas(dst);
            // Scaling the canvas rather than the bitmap lets drawing at 0,0 fill the whole
            // enlarged destination, with filtering smoothing the upscale.
            cavs.scale(scale, scale);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            // An alpha-only bitmap is drawn in the paint's color. The mask's coverage therefore
            // becomes this color at alpha 76 of 255, about 30 percent opacity.
            paint.setColor(Color.argb(76, 227, 108, 108));
            cavs.drawBitmap(src, 0, 0, paint);
            // The source is recycled only after a successful draw; if allocation failed, src is
            // left intact.
            if (recycle) {
                BitmapUtil.recycleSafely(src);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return dst;
    }

    /**
     * Copies the tone value, brightness level and hue delta.
     */
    private static SkinAnalysisComponent.SkinData.SkinTone convertSkinTone(MTSkinTone skinTone) {
        if (skinTone == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.SkinTone result = new SkinAnalysisComponent.SkinData.SkinTone();
        result.skinTone24 = skinTone.skinTone24;
        result.skinBrightLvl = skinTone.skinBrightLvl;
        result.skinHueDelta = skinTone.skinHueDelta;

        return result;
    }

    /**
     * Copies the skin type, T-zone shine ratio and cheek redness value.
     */
    private static SkinAnalysisComponent.SkinData.SkinType convertSkinType(MTSkinType skinType) {
        if (skinType == null) {
            return null;
        }
        SkinAnalysisComponent.SkinData.SkinType result = new SkinAnalysisComponent.SkinData.SkinType();
        result.skinType = skinType.skinType;
        result.tregionShinyRatio = skinType.tregionShinyRatio;
        result.cheekRedValue = skinType.cheekRedValue;

        return result;
    }

    /**
     * Score, per-area score data and both the wrinkle and fine-line paths are taken over as given.
     */
    private static SkinAnalysisComponent.SkinData.Wrinkle convertWrinkle(MTWrinkleLYHPort wrinkleLYHPort) {
        if (wrinkleLYHPort == null) {
            return null;
        }

        SkinAnalysisComponent.SkinData.Wrinkle result = new SkinAnalysisComponent.SkinData.Wrinkle();
        result.score = wrinkleLYHPort.score;
        result.score_datas = wrinkleLYHPort.score_datas;
        result.wrinkle_path_points = wrinkleLYHPort.wrinkle_path_points;
        result.fineline_path_points = wrinkleLYHPort.fineline_path_points;

        return result;

    }
}
