/*
 * Entry activity for the skin camera. start passes an optional uid and a report flag as extras and
 * launches for a result; onCreate copies both into SkinCacheRepo, inflates the layout that holds
 * CameraPreviewFragment and gives it a CaptureCallback. When the analysis screen started with
 * request code 1 returns RESULT_OK, this activity hands that result to its own caller and
 * finishes.
 */
package com.renvozo.my.skinsdk.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;
import com.renvozo.my.skinsdk.util.StatusBarUtils;

public class SkinCameraActivity extends FragmentActivity {

    public static void start(Activity activity, int requestCode, String uid, boolean hasReport) {
        Intent intent = new Intent(activity, SkinCameraActivity.class);
        // A null or empty uid is left out, so onCreate reads null and stores null in the repo.
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra("uid", uid);
        }
        intent.putExtra("has_report", hasReport);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Package-private so CaptureCallback can reach the fragment's preview proxy; null when the
     * layout has no camera_frag fragment.
     */
    CameraPreviewFragment previewFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment sees every result before this activity decides whether to finish.
        if (previewFragment != null) {
            previewFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinCacheRepo.getInstance().setUid(getIntent().getStringExtra("uid"));
        // A missing extra counts as false.
        SkinCacheRepo.getInstance().setHasReport(getIntent().getBooleanExtra("has_report", false));
        setContentView(R.layout.skinsdk_camera_activity);
        StatusBarUtils.setStatusBarMode(this, false, true);
        // The fragment comes from the inflated layout, so this lookup must follow setContentView.
        previewFragment = (CameraPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.camera_frag);
        if (previewFragment != null) {
            previewFragment.setAction(new CaptureCallback(this));
        }

        // One analytics event is logged per creation, including re-creation after a configuration
        // change.
        SkinAnalyticsAgent.logEvent("sdk_enter");
    }
}
