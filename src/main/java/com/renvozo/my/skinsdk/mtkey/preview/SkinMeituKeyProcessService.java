/*
 * Bound service that exposes detection results to a client. queryName maps a key to an image type,
 * saves that type's bitmap as a JPEG at the collection path and returns the path. getHistogram and
 * getPeaks look up per-scene arrays by an int scene value. release clears both the scene store and
 * the detection result holder, so it belongs after the client has read what it needs.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.mtkey.analysis.SceneDataStore;
import com.renvozo.my.skinsdk.mtkey.result.DetectResultHolder;
import com.renvozo.my.skinsdk.mtkey.scene.DetectingScene;
import com.renvozo.my.skinsdk.mtkey.scene.DetectorImageType;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.CacheFileUtil;

public class SkinMeituKeyProcessService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new ProcessBinder();
    }

    final class ProcessBinder extends MultiBitmapService.MultiBitmapStub {
        @Override
        public final String queryName(String key) {
            // The same path is returned for every key, whichever bitmap was saved.
            String dirPath = CacheFileUtil.getCollectionPath(MYSkin.getContext());
            DetectorImageType type = DetectorImageType.getDetectorImageTypeByKey(key);
            // An unknown key gives a null type; nothing is saved, yet the path is still returned.
            if (type != null) {
                Bitmap bitmap = DetectResultHolder.DetectResultInstance.getInstance().getBitmap(type);
                if (BitmapUtil.isAvailable(bitmap)) {
                    BitmapUtil.saveBitmap(bitmap, dirPath, Bitmap.CompressFormat.JPEG);
                }
            }
            return dirPath;
        }

        @Override
        public final void release() {
            SceneDataStore.SceneDataHolder.getInstance().clear();
            DetectResultHolder.DetectResultInstance.getInstance().clear();
        }

        @Override
        public final int[] getHistogram(int sceneValue) {
            // Returns the scene store's water data for the scene decoded from sceneValue.
            return SceneDataStore.SceneDataHolder.getInstance().getWaterData(DetectingScene.getDetectingScene(sceneValue));
        }

        @Override
        public final int[] getPeaks(int sceneValue) {
            // Returns the scene store's vol data for the same scene lookup as getHistogram.
            return SceneDataStore.SceneDataHolder.getInstance().getVolData(DetectingScene.getDetectingScene(sceneValue));
        }
    }
}
