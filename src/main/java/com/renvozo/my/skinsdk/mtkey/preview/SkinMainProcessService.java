/*
 * Bound service whose binder writes the cached original bitmap as a JPEG to the collection path
 * and returns that path, so a client can read the image from storage. The path is returned even
 * when no usable bitmap is cached, in which case nothing is written.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.CacheFileUtil;

public class SkinMainProcessService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new BitmapService();
    }

    /**
     * Keep stops shrinking tools from removing or renaming this binder class.
     */
    @Keep
    class BitmapService extends EffectBitmapService.EffectBitmapStub {
        @Override
        public String getEffectBitmap() {
            String collectionPath = CacheFileUtil.getCollectionPath(MYSkin.getContext());
            Bitmap originalBitmap = SkinCacheRepo.getInstance().getOriginalBitmap();
            // An unavailable bitmap skips the save, but the path below is still returned.
            if (BitmapUtil.isAvailable(originalBitmap)) {
                BitmapUtil.saveBitmap(originalBitmap, collectionPath, Bitmap.CompressFormat.JPEG);
            }
            return collectionPath;
        }
    }
}
