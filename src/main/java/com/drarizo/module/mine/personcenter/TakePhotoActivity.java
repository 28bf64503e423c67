package com.drarizo.module.mine.personcenter;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.c.e_2;
import com.jph.takephoto.c.j_2;
import com.drarizo.module.base.BaseActivity;

public class TakePhotoActivity extends BaseActivity implements com.jph.takephoto.app.a_2.a_3, com.jph.takephoto.d.a_2 {

    private static final String takePhotoActivityName = com.jph.takephoto.app.TakePhotoActivity.class.getName();


    private com.jph.takephoto.app.a_2 takePhoto;
    private com.jph.takephoto.c.b_2 invokeParam;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        // The intent extras are handed over as the restore bundle. It is null when the activity
        // was started without extras.
        Bundle savedInstanceState = getIntent().getExtras();
        com.jph.takephoto.app.a_2 takePhoto = loadGiftIfNewDay();
        takePhoto.a(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        com.jph.takephoto.app.a_2 takePhoto = loadGiftIfNewDay();
        // Runs before super so that its entries are already in outState when the base class saves.
        takePhoto.b(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.jph.takephoto.app.a_2 takePhoto = loadGiftIfNewDay();
        takePhoto.a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the helper on first use and caches it. This way initData, state saving and activity
     * results all work on the same instance, whichever runs first.
     */
    public com.jph.takephoto.app.a_2 loadGiftIfNewDay() {
        if (takePhoto == null) {
            takePhoto = (com.jph.takephoto.app.a_2) com.jph.takephoto.d.c_2.a(this).a(new com.jph.takephoto.app.c_2(this, this));
        }
        return takePhoto;
    }

    @Override
    public void a(j_2 result) {

    }

    @Override
    public void a(j_2 result, String msg) {

    }

    @Override
    public void a() {

    }

    @Override
    public com.jph.takephoto.d.b_2.c_2 a(com.jph.takephoto.c.b_2 invokeParam) {
        com.jph.takephoto.d.b_2.c_2 permissionType = com.jph.takephoto.d.b_2.a(e_2.b(this), invokeParam.b());
        if (com.jph.takephoto.d.b_2.c_2.WAIT.equals(permissionType)) {
            // invokeParam is stored only while the permission is still pending, so
            // onRequestPermissionsResult can resume that call. Any other result leaves the earlier
            // value in place.
            this.invokeParam = invokeParam;
        }
        return permissionType;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is passed on together with the stored invokeParam, which is still null if no
        // call ever had to wait.
        com.jph.takephoto.d.b_2.a(this, com.jph.takephoto.d.b_2.a(requestCode, permissions, grantResults), invokeParam, this);
    }

}
