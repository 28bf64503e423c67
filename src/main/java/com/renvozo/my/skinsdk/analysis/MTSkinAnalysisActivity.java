package com.renvozo.my.skinsdk.analysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.renvozo.my.skinsdk.arch.component.ActivityLifecycleProvider;
import com.renvozo.my.skinsdk.arch.component.SkinKeyComponent;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.defect.SkinDimensionDisplayActivity;
import com.renvozo.my.skinsdk.repo.SkinCacheRepo;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;

/**
 * Shows the captured photo (SkinAnalysisConfirmFragment). "Start" runs the analysis in the background; its
 * result goes to the defect screen, and when that closes the host hears onClose (the detection report) and
 * the camera gets RESULT_OK. "Retake" goes back to the camera. With the skin detector linked, its three-point
 * test (MT_KEY) runs between the analysis and the defect screen, and its results are kept for the report.
 */
public class MTSkinAnalysisActivity extends FragmentActivity
        implements AnalysisPresenter.AnalysisView, SkinAnalysisConfirmFragment.ConfirmCallback {
    private static final int REQUEST_DIMENSION = 1;
    private static final int REQUEST_KEY = 2;

    private AnalysisPresenter presenter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MTSkinAnalysisActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_skin_analysis_activity);
        presenter = new AnalysisPresenter(this);
        SkinAnalysisConfirmFragment fragment = SkinAnalysisConfirmFragment.newInstance();
        fragment.callback = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.skin_analysis_container, fragment).commit();
    }

    @Override
    public void onStartClicked() {
        new AnalysisPresenter.AnalysisTask(presenter).execute();
    }

    @Override
    public void onRetakeClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onAnalysisFinished(@NonNull AnalysisResult result) {
        if (!result.isResult()) {
            ToastUtils.showToastByResId(R.string.skin_analysis_failure);
            return;
        }
        SkinCacheRepo.getInstance().setSkinData(result.getSkinData());
        SkinCacheRepo.getInstance().setSavePath(result.getBitmapPath());
        // with the skin detector's module open and the key linked, its three-point test comes before the defects
        SkinKeyComponent key = (SkinKeyComponent) ComponentRegistry.getInstance().get("MT_KEY");
        if (key != null && key.isReady() && key.isEnabled()) {
            key.startCapture(this, REQUEST_KEY);
            return;
        }
        SkinDimensionDisplayActivity.start(this, REQUEST_DIMENSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_KEY) {
            // the key's results go with the report
            if (resultCode == RESULT_OK && data != null) {
                SkinCacheRepo.getInstance().setKeyForeHeadData(data.getStringExtra(SkinKeyComponent.FOREHEAD_DATA_KEY));
                SkinCacheRepo.getInstance().setKeyNoseData(data.getStringExtra(SkinKeyComponent.NOSE_DATA_KEY));
                SkinCacheRepo.getInstance().setKeyFaceData(data.getStringExtra(SkinKeyComponent.FACE_DATA_KEY));
                SkinCacheRepo.getInstance().setKeyVersion(data.getStringExtra(SkinKeyComponent.VERSION_KEY));
            }
            SkinDimensionDisplayActivity.start(this, REQUEST_DIMENSION);
            return;
        }
        if (requestCode != REQUEST_DIMENSION) {
            return;
        }
        ActivityLifecycleProvider provider = (ActivityLifecycleProvider) ComponentRegistry.getInstance().get("WEB_REPORT");
        if (provider != null && provider.getCallbacks() != null) {
            provider.getCallbacks().onClose(this);
        }
        setResult(RESULT_OK);
        finish();
    }
}
