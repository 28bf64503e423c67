/* Stand-in for the face library's per-face result (native, not served): the face's bounds, landmark points and head angles. */
package com.renvozo.face.bean;

import android.graphics.PointF;
import android.graphics.RectF;

public class MTFaceFeature {
    public RectF faceBounds = new RectF();
    public PointF[] facePoints = new PointF[0];
    public float pitchAngle;
    public float yawAngle;
}
