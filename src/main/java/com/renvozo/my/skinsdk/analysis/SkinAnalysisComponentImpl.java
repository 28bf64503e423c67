/*
 * Keeps the context handed over at registration and gives each caller a fresh proxy bound to it.
 * The proxy builds a new engine per analyze call, registers the skin module, crops the photo to
 * the face, runs once, unregisters, then shifts the converted paths back into whole-photo
 * coordinates. createSkinAnalysisProxy needs onRegistered to have run first, otherwise the proxy
 * holds a null context.
 */
package com.renvozo.my.skinsdk.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's "SKIN_ANALYSIS" component: runs the AI engine's skin module on the face's region of the photo and converts its
 * result (SkinDataConverter).
 */
public class SkinAnalysisComponentImpl implements SkinAnalysisComponent {
    /**
     * Set by onRegistered; null until then.
     */
    private Context mContext;

    @Override
    public SkinAnalysisProxy createSkinAnalysisProxy() {
        return new SkinAnalysisProxyImpl(mContext);
    }

    @Override
    public void onRegistered(@NonNull Context context) {
        mContext = context;
    }

    static final class SkinAnalysisProxyImpl implements SkinAnalysisProxy {
        private final Context context;

        SkinAnalysisProxyImpl(Context context) {
            this.context = context;
        }

        /**
         * Returns converted skin data with paths in photo pixels, or null when the engine gives no
         * skin result.
         */
        @Override
        public SkinData analyze(@NonNull Bitmap bitmap, @NonNull FaceDetectComponent.FaceDetectResult2.FaceInfo faceInfo,
                                boolean cloudFailUseLocal) {
            // A new engine for each call, so separate calls share no engine state.
            MeituAiEngine engine = new MeituAiEngine(context, 0);
            MTSkinOption option = new MTSkinOption();
            // Only blackheads, pores and skin tone are requested.
            option.option = MTSkinOption.MT_SKIN_ENABLE_BLACK_HEAD | MTSkinOption.MT_SKIN_ENABLE_PORE
                    | MTSkinOption.MT_SKIN_ENABLE_SKIN_TONE;
            engine.registerModule(MeituAiEngine.SKIN_MODULE, option);
            MTAiEngineFrame frame = new MTAiEngineFrame();
            // The face's bounds are fractions of the photo; the engine is handed that region alone.
            RectF bounds = faceInfo.getBounds();
            // Left and top truncate while right and bottom round up, so the crop covers every
            // pixel the face touches. Example: a 1000 px wide photo with left 0.1234 and right
            // 0.5678 gives columns 123 to 568.
            Rect face = new Rect((int) (bounds.left * bitmap.getWidth()), (int) (bounds.top * bitmap.getHeight()),
                    (int) Math.ceil(bounds.right * bitmap.getWidth()), (int) Math.ceil(bounds.bottom * bitmap.getHeight()));
            // Clamps the crop to the photo so bounds slightly past an edge, such as right 1.02,
            // stay inside the bitmap for createBitmap.
            face.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            frame.colorImage = MTAiEngineImage.createImageFromBitmap(
                    Bitmap.createBitmap(bitmap, face.left, face.top, face.width(), face.height()));
            MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
            enableOption.skinOption = option;
            MTAiEngineResult result = engine.run(frame, enableOption);
            // Unregistered before the result is checked, so the module also comes off on the null
            // return path.
            engine.unregisterModule(MeituAiEngine.SKIN_MODULE);
            // A missing result at any level means no analysis: null goes to the caller.
            if (result == null || result.skinResult == null || result.skinResult.skin == null) {
                return null;
            }
            SkinData skinData = SkinDataConverter.convert(result.skinResult.skin);
            // the paths are drawn over the whole photo
            if (skinData.getBlackHead() != null) {
                // The engine's points are relative to the crop; adding the crop's origin moves
                // them onto the photo. Example: a crop at (123, 200) turns point (10, 5) into
                // (133, 205).
                offset(skinData.getBlackHead().path_points, face);
                offset(skinData.getBlackHead().nose_contour_points, face);
            }
            if (skinData.getPore() != null) {
                offset(skinData.getPore().path_points, face);
                offset(skinData.getPore().pore_region, face);
            }
            return skinData;
        }

        /**
         * Moves each point in place by the crop's origin; a null outer list is allowed, while the
         * inner paths must be non-null.
         */
        private static void offset(List<ArrayList<PointF>> paths, Rect face) {
            if (paths != null) {
                for (List<PointF> path : paths) {
                    for (PointF point : path) {
                        point.offset(face.left, face.top);
                    }
                }
            }
        }
    }
}
