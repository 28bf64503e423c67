/*
 * Camera screen that scans a friend's QR code. Once camera permission is granted, initData puts a
 * scanning fragment into the layout and attaches captureCallback. Without permission the screen
 * shows a message and closes. A successful scan is decoded and handed to RQCodeResultActivity, and
 * the scanner closes; codes that cannot be read or decoded leave it open with a data error. A
 * button toggles the torch, with flashOn tracking its state.
 */
package com.drarizo.module.mine.myfirend.add.rqcode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.QRCodeUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RQCodeAddFriendActivity extends BaseActivity {
    /**
     * Set only after permission is granted; it stays null if the user refuses.
     */
    private CaptureFragment cameraFragment;
    /**
     * Static, so it is reset when the screen is set up, as a new scanner starts with the torch
     * off.
     */
    public static boolean flashOn;

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_rqcode_add_friend));
        flashOn = false;
        // The request result arrives in onNext as a single boolean for the camera permission.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            cameraFragment = new CaptureFragment();
                            // Uses this app's own scanner layout instead of the library default.
                            CodeUtils.setFragmentArgs(cameraFragment, R.layout.rq_my_camera);
                            // The callback field is set when the activity object is built, so it
                            // already exists here.
                            cameraFragment.setAnalyzeCallback(captureCallback);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.araf_my_container, cameraFragment)
                                    .commit();
                        } else {
                            showInfoToast(getString(R.string.permission_mobile_carmer_none));
                            // Closing here means the screen never stays open without a working
                            // scanner.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    CodeUtils.AnalyzeCallback captureCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            String rqcode;
            try {
                rqcode = QRCodeUtils.decode(result);
            } catch (IllegalArgumentException e) {
                // A code that is not URL-safe Base64 is not one of this app's friend codes.
                showDataError();
                return;
            }
            // The decoded text goes to the result screen, which expects an id and a second part
            // separated by "|".
            RQCodeResultActivity.start(RQCodeAddFriendActivity.this, rqcode);
            // The scanner closes, so going back from the result screen does not return to it.
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            showDataError();
        }

    };

    @OnClick(R.id.araf_ll_light)
    protected void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.araf_ll_light:
                // flashOn mirrors the last state sent to the torch, and each click flips both
                // together.
                if (!flashOn) {
                    CodeUtils.isLightEnable(true);
                    flashOn = true;
                } else {
                    CodeUtils.isLightEnable(false);
                    flashOn = false;
                }
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RQCodeAddFriendActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rqcode_add_friend;
    }
}
