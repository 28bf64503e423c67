/*
 * Activity variant that initializes the MTlabKit library with client credentials and a license
 * file path, then binds to SkinMainProcessService. When the binding connects, a background task
 * asks the remote service for an effect bitmap path, decodes it and passes the result to
 * showThumbnail. The service handle is set by the connection callback and copied into each task.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.mtlab.MTlabKit;
import com.renvozo.my.skinsdk.common.WeakTargetAsyncTask;
import com.renvozo.my.skinsdk.config.MTSkinSDKMetadata;
import com.renvozo.my.skinsdk.util.BitmapUtil;
import com.renvozo.my.skinsdk.util.ExecutorUtil;

import java.io.File;

public class ThreePointDetectingActivityAP extends ThreePointDetectingActivity {
    private EffectBitmapService effectService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            effectService = EffectBitmapService.EffectBitmapStub.asInterface(service);
            // A new load task starts on every connection, using the service handle obtained right
            // here.
            new BitmapLoadTask(ThreePointDetectingActivityAP.this, effectService)
                    .executeOnExecutor(ExecutorUtil.getExecutor());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The task keeps its own reference to the service, so clearing this field does not
            // reach a task already running.
            effectService = null;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The kit is initialized before super.onCreate, so it is ready before any of the parent's
        // onCreate code runs.
        initMTkey();
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, SkinMainProcessService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    private void initMTkey() {
        File licFile = getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable; kit
        // initialization is then skipped entirely.
        if (licFile != null) {
            SystemClock.elapsedRealtime();
            MTlabKit.getInstance()
                    .init(ThreePointDetectingActivityAP.this,
                            MTSkinSDKMetadata.getClientId(),
                            MTSkinSDKMetadata.getClientSecret(),
                            licFile.getAbsolutePath() + "/license.lic",
                            "");
            SystemClock.elapsedRealtime();
            MTlabKit.getInstance().getDetailsErrorCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bindService call made in onCreate.
        unbindService(serviceConnection);
    }

    static final class BitmapLoadTask extends WeakTargetAsyncTask {
        private EffectBitmapService effectService;

        BitmapLoadTask(ThreePointDetectingActivityAP activity, EffectBitmapService effectService) {
            // The superclass receives the activity and hands it back to onPostExecuteWithType.
            super(activity);
            this.effectService = effectService;
        }

        @Override
        protected final Object doInBackground(Object[] objects) {
            return loadEffectBitmap();
        }

        private Bitmap loadEffectBitmap() {
            String bitmapPath = null;
            // A RemoteException is only printed, leaving the path null.
            try {
                bitmapPath = effectService.getEffectBitmap();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = null;
            // A null path yields a null bitmap, which still reaches showThumbnail.
            if (bitmapPath != null) {
                bitmap = BitmapUtil.decodeWithinArea(bitmapPath, 540, 960);
            }
            return bitmap;
        }

        @Override
        protected final void onPostExecuteWithType(@NonNull Object activity, Object object) {
            ((ThreePointDetectingActivityAP)activity).showThumbnail((Bitmap) object);
        }
    }
}
