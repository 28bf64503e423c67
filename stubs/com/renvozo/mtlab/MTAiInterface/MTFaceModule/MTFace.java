/* Stand-in for one face found by the AI engine's face module: bounds as fractions of the image, points and attributes. */
package com.renvozo.mtlab.MTAiInterface.MTFaceModule;

import android.graphics.PointF;
import android.graphics.RectF;

public class MTFace {
    public int ID;
    public RectF faceBounds;
    public PointF[] facePoints;
    public float[] visibility;
    public float yawAngle;
    public float pitchAngle;
    public int faceLight;
    public Attribute gender = new Attribute();
    public Age age = new Age();
    public Action faceAction = new Action();
    public Glasses glasses;

    /** A classified attribute: the index of its most likely class, -1 when unknown. */
    public static class Attribute {
        public int top = -1;
    }

    public static class Age {
        public int value;
    }

    public static class Action {
        public boolean isLeftEyeClose;
        public boolean isRightEyeClose;
    }

    public static class Glasses {
        public Attribute type;
    }
}
