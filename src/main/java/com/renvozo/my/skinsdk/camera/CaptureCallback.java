/*
 * Takes the captured photo from the camera preview fragment, stores it together with its face data
 * in SkinCacheRepo, then either lets a PreviewProxy take over the analysis or starts
 * MTSkinAnalysisActivity with request code 1, the code SkinCameraActivity checks when the result
 * comes back.
 */
package com.renvozo.my.skinsdk.camera;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.renvozo.my.skinsdk.analysis.MTSkinAnalysisActivity;
import com.renvozo.my.skinsdk.arch.component.ActivityComponent;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;

final class CaptureCallback implements CameraPreviewFragment.PreviewAction {
    final SkinCameraActivity activity;

    CaptureCallback(SkinCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPhotoReady(@NonNull Bitmap originalBitmap, @NonNull FaceDetectComponent.FaceDetectResult2.FaceInfo faceInfo, boolean isFromFrontCamera) {
        int contentWidth = activity.getWindow().getDecorView().getWidth();
        int contentHeight = activity.getWindow().getDecorView().getHeight();
        // The scale is derived from the window's decor view size against the photo size.
        float scale = BitmapUtil.computeScale(contentWidth, contentHeight, originalBitmap.getWidth(), originalBitmap.getHeight(), true);

        Bitmap thumbBitmap;
        // Only a scale below 1 produces a smaller copy; otherwise the original bitmap object is
        // stored as the thumbnail too.
        if (scale < 1F) {
            thumbBitmap = BitmapUtil.scaleBitmap(originalBitmap, scale, false);
        } else {
            thumbBitmap = originalBitmap;
        }

        // Earlier skin info is cleared before the new capture's data is written, so the analysis
        // screen sees only this photo.
        SkinCacheRepo.getInstance().clearSkinInfo();
        SkinCacheRepo.getInstance().setOriginalBitmap(originalBitmap);
        SkinCacheRepo.getInstance().setThumbBitmap(thumbBitmap);
        SkinCacheRepo.getInstance().setFaceFeature(faceInfo);
        SkinCacheRepo.getInstance().setFrontCamera(isFromFrontCamera);
        SkinCacheRepo.getInstance().setFromCamera(true);

        boolean proxyHandle = false;
        // The proxy is consulted only when the fragment was found; otherwise analysis always
        // starts here.
        if (activity.previewFragment != null) {
            ActivityComponent.PreviewProxy proxy = activity.previewFragment.getSkinPreviewProxy();
            if (proxy != null) {
                proxyHandle = proxy.interceptAnalysis(activity);
            }
        }
        if (!proxyHandle) {
            // Request code 1 matches the check in SkinCameraActivity.onActivityResult, which
            // passes RESULT_OK on and finishes.
            MTSkinAnalysisActivity.start(activity, 1);
        }
    }

    @Override
    public final void onFaceCaptureDone(boolean isSuccess) {
        // Shows one of two toast resources chosen by isSuccess; no navigation happens in this
        // callback.
        ToastUtils.showToastByResId(isSuccess ? R.string.skinsdk_camera_detect_none_face : R.string.skinsdk_camera_take_picture_failed);
    }
}
