/* Stand-in for the face library's detection result (native, not served): the faces found in one frame. */
package com.renvozo.face.ext;

import android.graphics.RectF;

import com.renvozo.face.bean.MTFaceFeature;

import java.util.ArrayList;
import java.util.List;

public class MTFaceData {
    private final ArrayList<MTFaceFeature> features = new ArrayList<>();

    public int getFaceCounts() {
        return features.size();
    }

    public ArrayList<MTFaceFeature> getFaceFeaturesOriginal() {
        return features;
    }

    public ArrayList<MTFaceFeature> getFaceFeautures() {
        return features;
    }

    /**
     * The faces' bounds, in the order of the features.
     */
    public List<RectF> getFaceRects() {
        List<RectF> rects = new ArrayList<>();
        for (MTFaceFeature feature : features) {
            rects.add(feature.faceBounds);
        }
        return rects;
    }
}
