/*
 * Contract for a host face detector: createFaceDetectProxy returns a FaceDetector that turns
 * either a Bitmap or an implementation-chosen frame type into a FaceDetectResult2, or into null.
 * The result carries width, height and orientation plus an array of FaceInfo, one entry per face,
 * each holding bounds, landmark points, scores, pose angles and attributes. Every type here is a
 * plain mutable holder whose setters and constructors store arrays and RectF/PointF objects by
 * reference, so changing one after setting it also changes the result.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.core.RegisterListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface FaceDetectComponent extends RegisterListener {

    /**
     * Wildcard return lets each implementation pick its own frame type; code holding
     * FaceDetector<?> can call detect with a Bitmap but cannot pass a typed frame without knowing
     * the concrete type.
     */
    FaceDetector<?> createFaceDetectProxy();

    /**
     * FrameData is a type parameter, not a class; both detect overloads may return null, so
     * callers must check before reading faces.
     */
    interface FaceDetector<FrameData> {

        @Nullable
        FaceDetectResult2 detect(Bitmap data);

        @Nullable
        FaceDetectResult2 detect(FrameData data);

        void release();
    }

    /**
     * With the no-arg constructor, width, height and orientation are 0 and faces is null until the
     * setters run.
     */
    class FaceDetectResult2 {

        private int width;

        private int height;

        private int orientation;

        @Nullable
        private FaceDetectComponent.FaceDetectResult2.FaceInfo[] faces;

        public FaceDetectResult2() {

        }

        public FaceDetectResult2(final int width,
                                 final int height,
                                 final int orientation,
                                 @Nullable final FaceDetectComponent.FaceDetectResult2.FaceInfo[] faces) {
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.faces = faces;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(final int orientation) {
            this.orientation = orientation;
        }

        public void setFaces(@Nullable final FaceDetectComponent.FaceDetectResult2.FaceInfo[] faces) {
            this.faces = faces;
        }

        public void setHeight(final int height) {
            this.height = height;
        }

        @Nullable
        public FaceDetectComponent.FaceDetectResult2.FaceInfo[] getFaces() {
            return faces;
        }

        public int getHeight() {
            return height;
        }

        public void setWidth(final int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        /**
         * Per-face record; the 14-argument constructor assigns every field, with index as the
         * twelfth argument after smileLevel rather than first as in the field order.
         */
        public static class FaceInfo {

            /**
             * Stays 0 when the no-arg constructor is used and setIndex is never called.
             */
            private int index = 0;

            private int faceId;

            private RectF bounds;

            private PointF[] landmarks;

            /**
             * Still assigned by the full constructor and setContour despite the deprecation.
             */
            @Deprecated
            private PointF[] contour;

            /**
             * The 0.0 to 1.0 range is only an annotation; neither the constructor nor setScores
             * checks the values.
             */
            @FloatRange(from = 0.0, to = 1.0)
            private float[] scores;

            private int age;

            private int gender;

            private float pitch;

            private float roll;

            /**
             * Same range as an 8-bit channel, but nothing clamps it: setBrightness(300) stores 300
             * unchanged.
             */
            @IntRange(from = 0, to = 255)
            private int brightness;

            /**
             * getSmileLevel is annotated 0 to 255, yet setSmileLevel and the constructor store any
             * int unchecked.
             */
            private int smileLevel;

            private boolean glasses;

            private boolean mouthOpen;

            public FaceInfo() {
            }

            public FaceInfo(final int faceId,
                            final RectF bounds,
                            final PointF[] landmarks,
                            final PointF[] contour,
                            final float[] scores,
                            final int age,
                            final int gender,
                            final float pitch,
                            final float roll,
                            final int brightness,
                            final int smileLevel,
                            final int index,
                            final boolean glasses,
                            final boolean mouthOpen) {
                this.faceId = faceId;
                this.bounds = bounds;
                this.landmarks = landmarks;
                this.contour = contour;
                this.scores = scores;
                this.age = age;
                this.gender = gender;
                this.pitch = pitch;
                this.roll = roll;
                this.brightness = brightness;
                this.smileLevel = smileLevel;
                this.index = index;
                this.glasses = glasses;
                this.mouthOpen = mouthOpen;
            }

            public @IntRange(from = 0, to = 255) int getSmileLevel() {
                return smileLevel;
            }


            public void setRoll(final float roll) {
                this.roll = roll;
            }


            public void setSmileLevel(final int smileLevel) {
                this.smileLevel = smileLevel;
            }


            public void setBounds(final RectF bounds) {
                this.bounds = bounds;
            }


            public void setGlasses(final boolean glasses) {
                this.glasses = glasses;
            }


            public void setScores(final float[] scores) {
                this.scores = scores;
            }

            @Deprecated
            public void setContour(final PointF[] contour) {
                this.contour = contour;
            }


            public int getBrightness() {
                return brightness;
            }


            public void setPitch(final float pitch) {
                this.pitch = pitch;
            }


            public void setBrightness(@IntRange(from = 0, to = 255) final int brightness) {
                this.brightness = brightness;
            }


            public void setMouthOpen(final boolean mouthOpen) {
                this.mouthOpen = mouthOpen;
            }


            public void setLandmarks(final PointF[] landmarks) {
                this.landmarks = landmarks;
            }


            public RectF getBounds() {
                return bounds;
            }


            public void setIndex(final int index) {
                this.index = index;
            }


            public void setGender(final int gender) {
                this.gender = gender;
            }

            /**
             * 废弃
             */
            @Deprecated

            public PointF[] getContour() {
                return contour;
            }


            public int getIndex() {
                return index;
            }


            public void setFaceId(final int faceId) {
                this.faceId = faceId;
            }


            public int getGender() {
                return gender;
            }


            public int getFaceId() {
                return faceId;
            }

            public float getRoll() {
                return roll;
            }

            public PointF[] getLandmarks() {
                return landmarks;
            }

            public float[] getScores() {
                return scores;
            }

            public int getAge() {
                return age;
            }


            public void setAge(final int age) {
                this.age = age;
            }


            public float getPitch() {
                return pitch;
            }


            public boolean isGlasses() {
                return glasses;
            }


            public boolean isMouthOpen() {
                return mouthOpen;
            }


            /**
             * Source retention means the annotation is gone after compilation; the three modes are
             * ordinary int constants 0, 1 and 2, usable anywhere an int is.
             */
            @Retention(RetentionPolicy.SOURCE)
            public @interface DetectMode {

                int MODE_FAST = 0;

                int MODE_BALANCED = 1;

                int MODE_ACCURATE = 2;
            }

        }

    }

}
