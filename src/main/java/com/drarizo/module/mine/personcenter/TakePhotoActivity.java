/*
 * Hosts a TakePhoto object and forwards the activity's lifecycle and permission events to it.
 * getTakePhoto creates the object on first use, and initData, the state save and restore hooks,
 * and onActivityResult all share it. Calls on it pass first through invoke, which checks the
 * needed permission. When the answer is pending, invoke keeps the call so
 * onRequestPermissionsResult can resume it.
 */
package com.drarizo.module.mine.personcenter;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.drarizo.module.base.BaseActivity;

public class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String takePhotoActivityName = com.jph.takephoto.app.TakePhotoActivity.class.getName();


    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        // The launching intent's extras are given to TakePhoto as its starting state on first
        // creation, so a caller can pass initial settings through the intent.
        Bundle savedInstanceState = getIntent().getExtras();
        TakePhoto takePhoto = getTakePhoto();
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On recreation the saved state, not the intent extras, holds the pending output.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        TakePhoto takePhoto = getTakePhoto();
        // TakePhoto writes its state into outState before super saves the rest, so the restore
        // hook above can hand the same bundle back to it.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TakePhoto takePhoto = getTakePhoto();
        // Results from camera or gallery screens that the TakePhoto object started are routed to
        // it here; without this call it never learns the outcome.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The object is built once and cached in the field. This activity serves as both the
            // host and the result listener, and the invocation handler wraps the implementation so
            // calls go through invoke before running.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType permissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT answer is remembered, which keeps the pending call until the user answers
        // the permission prompt; other answers are returned without touching the stored value.
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            this.invokeParam = invokeParam;
        }
        return permissionType;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This passes along the call stored by the last WAIT in invoke, so the library can carry
        // it on once the permission answer arrives.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

}
