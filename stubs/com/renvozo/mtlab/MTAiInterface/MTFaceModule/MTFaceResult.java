/* Stand-in for the AI engine's face-module result: the faces found and the size and orientation of the image. */
package com.renvozo.mtlab.MTAiInterface.MTFaceModule;

import android.graphics.PointF;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

public class MTFaceResult {
    public MTFace[] faces;
    public MTAiEngineSize size;
    public int orientation;

    /** The stand-in finds no landmark layout to convert, so the contour is the given points. */
    public static PointF[] Convert171FacePoints(PointF[] points) {
        return points == null ? null : points.clone();
    }
}
