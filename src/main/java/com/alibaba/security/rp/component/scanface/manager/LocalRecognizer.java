/*
 * Keeps a lazily initialised face recognizer and a template face feature taken from a reference
 * image. getFaceRecognizer creates the recognizer once from the factory, initialises it with the
 * model path when one is set, and caches it. updateFeatureSign decodes a base64 reference image
 * and stores its extracted feature, skipping all work when the sign equals the last one stored.
 * getTemplateFeature returns the last stored feature, or null before any extraction succeeds.
 */
package com.alibaba.security.rp.component.scanface.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.facerecognition.FaceFeature;
import com.alibaba.security.biometrics.facerecognition.FaceRecognizerFactory;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.rp.utils.ImageUtils;

public class LocalRecognizer {

    private FaceFeature templateFeature;
    protected IFaceRecognizer faceRecognizer;
    private String featureSign; //only compare the feature_sign
    private String localModelPath;

    public LocalRecognizer(String localModelPath) {
        this.localModelPath = localModelPath;
    }

    /**
     * Returns null when the factory yields no instance or init returns nonzero. The field is
     * cleared after a failed init, so the next call tries again from the factory.
     */
    public IFaceRecognizer getFaceRecognizer(Context context) {
        if (faceRecognizer == null) {
            faceRecognizer = FaceRecognizerFactory.getInstance();
            if (faceRecognizer == null) {
                Log.e("FaceRecognizer", "Failed to init FaceRecognizer, FaceRecognizerFactory.getInstance() return null");
                return null;
            }
            Bundle params = new Bundle();
            if (localModelPath != null) {
                params.putString("KEY_FACEMODEL_PATH", localModelPath);
            }

            int result = faceRecognizer.init(context, params);
            if (result != 0) {
                Log.e("FaceRecognizer", "Failed to init FaceRecognizer, result=" + result +
                        ", version=" + faceRecognizer.getVersion());
                faceRecognizer = null;
            }
        }
        return faceRecognizer;
    }

    public FaceFeature getTemplateFeature() {
        return templateFeature;
    }

    /**
     * Returns false when the sign equals the stored one, when the bytes do not decode to a bitmap,
     * or when no feature comes out. The sign is stored before extraction, so after a failed
     * extraction a repeat call with the same sign returns false without trying again. A null sign
     * never matches and always goes on. When base64 decoding gives null, nothing is extracted, the
     * old template stays and true is returned.
     */
    public boolean updateFeatureSign(String featureSign, String imgBase64) {

        if (featureSign != null && featureSign.equals(this.featureSign)) {
            return false;
        }

        this.featureSign = featureSign;

        boolean ret = true;
        byte[] refImgBuf = ImageUtils.base64Decode(imgBase64);
        if (refImgBuf != null) {
            Bitmap refImage = BitmapFactory.decodeByteArray(refImgBuf, 0, refImgBuf.length);
            if (refImage == null) {
                return false;
            }

            // The factory instance is used as returned here, without the init call that
            // getFaceRecognizer makes.
            IFaceRecognizer faceRecognizer = FaceRecognizerFactory.getInstance();
            if (faceRecognizer != null) {
                templateFeature = faceRecognizer.extractFeature(refImage);
                if (templateFeature == null) {
                    ret = false;
                }
            } else {
                ret = false;
            }
        }

        return ret;
    }
}
