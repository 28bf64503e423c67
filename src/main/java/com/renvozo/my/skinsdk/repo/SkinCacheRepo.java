/*
 * Holds the state of one skin analysis session in a single process-wide instance. That state is
 * the original and thumbnail bitmaps, the detected face info, the analysis data, a save path, two
 * camera flags, four key strings, a report flag and an optional uid. Callers fill it through
 * setters and read it back later. clearSkinInfo resets the per-capture data and recycles the
 * bitmaps, while clear also drops the uid and the report flag.
 */
package com.renvozo.my.skinsdk.repo;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;
import com.renvozo.my.skinsdk.util.BitmapUtil;

@Keep
public class SkinCacheRepo {

    private SkinCacheRepo() {
    }

    /**
     * The JVM creates the instance once, when getInstance first touches this holder class, so
     * construction waits until first use.
     */
    static final class InstanceHolder {
        private static SkinCacheRepo instance = new SkinCacheRepo();
    }

    public static SkinCacheRepo getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Bitmaps handed in through the setters become owned by the cache: clearSkinInfo recycles
     * them, so callers must not draw or reuse them after a clear.
     */
    private Bitmap mOriginalBitmap;
    private Bitmap mThumbBitmap;

    private FaceDetectComponent.FaceDetectResult2.FaceInfo mFaceFeature;

    private SkinAnalysisComponent.SkinData mSkinData;

    private String mSavePath;

    private boolean mFromCamera;
    private boolean mFrontCamera;

    /**
     * Survives clearSkinInfo; only clear resets it to false.
     */
    private boolean mHasReport;

    private String mKeyNoseData;
    private String mKeyForeHeadData;
    private String mKeyFaceData;
    private String mKeyVersion;

    /**
     * Null until setUid is called, and null again after clear; clearSkinInfo leaves it as it is.
     */
    @Nullable
    private String mUid;

    /**
     * Full reset for a new user: the per-capture data goes first through clearSkinInfo, then the
     * uid and the report flag.
     */
    public void clear() {
        clearSkinInfo();
        mUid = null;
        mHasReport=false;
    }

    /**
     * Recycling comes before the fields are nulled, because once the references are dropped these
     * bitmaps can no longer be recycled here.
     */
    public void clearSkinInfo() {
        BitmapUtil.recycleSafely(mOriginalBitmap);
        BitmapUtil.recycleSafely(mThumbBitmap);
        mOriginalBitmap = null;
        mThumbBitmap = null;
        mFaceFeature = null;
        mSkinData=null;
        mSavePath = null;
        mFromCamera = false;
        mFrontCamera = false;
        //key
        mKeyNoseData = null;
        mKeyForeHeadData = null;
        mKeyFaceData = null;
        mKeyVersion = null;
    }

    public FaceDetectComponent.FaceDetectResult2.FaceInfo getFaceFeature() {
        return mFaceFeature;
    }

    public String getKeyFaceData() {
        return mKeyFaceData;
    }

    public String getKeyForeHeadData() {
        return mKeyForeHeadData;
    }

    public String getKeyNoseData() {
        return mKeyNoseData;
    }

    public String getKeyVersion() {
        return mKeyVersion;
    }

    public Bitmap getOriginalBitmap() {
        return mOriginalBitmap;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public SkinAnalysisComponent.SkinData getSkinData() {
        return mSkinData;
    }

    public Bitmap getThumbBitmap() {
        return mThumbBitmap;
    }

    /**
     * Callers must handle null, because the uid is optional and clear resets it.
     */
    @Nullable
    public String getUid() {
        return mUid;
    }

    public boolean isFromCamera() {
        return mFromCamera;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public boolean isHasReport() {
        return mHasReport;
    }

    public void setFaceFeature(FaceDetectComponent.FaceDetectResult2.FaceInfo faceFeature) {
        mFaceFeature = faceFeature;
    }

    public void setFromCamera(boolean fromCamera) {
        mFromCamera = fromCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        mFrontCamera = frontCamera;
    }

    public void setHasReport(boolean hasReport) {
        mHasReport = hasReport;
    }

    public void setKeyFaceData(String keyFaceData) {
        mKeyFaceData = keyFaceData;
    }

    public void setKeyForeHeadData(String keyForeHeadData) {
        mKeyForeHeadData = keyForeHeadData;
    }

    public void setKeyNoseData(String keyNoseData) {
        mKeyNoseData = keyNoseData;
    }

    public void setKeyVersion(String keyVersion) {
        mKeyVersion = keyVersion;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        mOriginalBitmap = originalBitmap;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public void setSkinData(SkinAnalysisComponent.SkinData skinData) {
        mSkinData = skinData;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        mThumbBitmap = thumbBitmap;
    }

    public void setUid(@Nullable String uid) {
        mUid = uid;
    }
}
