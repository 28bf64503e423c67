/*
 * Runs skin analysis off the main thread and hands the outcome to a view. AnalysisTask takes the
 * analysis proxy from the component registry when it is built, then reads the original photo, face
 * feature and camera flag from SkinCacheRepo in doInBackground. It also writes that photo as a
 * JPEG to the collection cache path. The result is delivered to the presenter's view only if the
 * view is still present. The repository must already hold the photo and face feature, or an
 * AnalysisResult with no skin data comes back.
 */
package com.renvozo.my.skinsdk.analysis;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.FaceDetectComponent;
import com.renvozo.my.skinsdk.arch.component.SkinAnalysisComponent;
import com.renvozo.my.skinsdk.common.BasePresenter;
import com.renvozo.my.skinsdk.common.WeakTargetAsyncTask;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.CacheFileUtil;

/**
 * 后台做皮肤检测
 */
final class AnalysisPresenter extends BasePresenter<AnalysisPresenter.AnalysisView> {

    AnalysisPresenter(AnalysisView view) {
        super(view);
    }

    /**
     * Receives exactly one result per finished task; the result is never null, though its skin
     * data may be unset.
     */
    public interface AnalysisView {

        void onAnalysisFinished(@NonNull AnalysisResult result);
    }

    final static class AnalysisTask extends WeakTargetAsyncTask {
        private SkinAnalysisComponent.SkinAnalysisProxy proxy;

        AnalysisTask(AnalysisPresenter presenter) {
            super(presenter);
            // The proxy is created once, on the thread that builds the task, and reused by
            // buildResult.
            proxy = ((SkinAnalysisComponent) ComponentRegistry.getInstance().get("SKIN_ANALYSIS"))
                    .createSkinAnalysisProxy();
        }

        /**
         * Each early return yields a bare AnalysisResult, so callers must check its fields rather
         * than expect null.
         */
        private AnalysisResult buildResult() {
            AnalysisResult result = new AnalysisResult();
            //检查Proxy
            if (proxy == null) {
                return result;
            }
            Bitmap bitmap = SkinCacheRepo.getInstance().getOriginalBitmap();
            FaceDetectComponent.FaceDetectResult2.FaceInfo faceInfo = SkinCacheRepo.getInstance().getFaceFeature();
            if(bitmap == null || faceInfo == null){
                return result;
            }
            boolean frontCamera = SkinCacheRepo.getInstance().isFrontCamera();
            SkinAnalysisComponent.SkinData skinData = proxy.analyze(bitmap, faceInfo, frontCamera);
            if (skinData == null) {
                return result;
            }
            result.setSkinData(skinData);
            String path = CacheFileUtil.getCollectionPath(MYSkin.getContext());
            boolean chkSave = false;
            try {
                chkSave = BitmapUtil.saveBitmap(
                        SkinCacheRepo.getInstance().getOriginalBitmap(), path, Bitmap.CompressFormat.JPEG
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The path is recorded even when saving failed; the boolean result is what tells
            // whether the file was written.
            result.setBitmapPath(path);
            result.setResult(chkSave);
            return result;
        }


        @Override
        protected Object doInBackground(Object[] objects) {
            return buildResult();
        }

        @Override
        public void onPostExecuteWithType(@NonNull Object delegate, Object o) {
            // The delegate is the presenter given to the constructor, so this cast matches it.
            AnalysisView view = ((AnalysisPresenter) delegate).getMvpView();
            if (view != null) {
                view.onAnalysisFinished((AnalysisResult) o);
            }
        }
    }
}
