/*
 * Binds CloudDoctorActivity's list view from the inflated layout and clears it again on unbind.
 */
package com.drarizo.module.cloud.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class CloudDoctorActivity_ViewBinding implements Unbinder {
    private CloudDoctorActivity target;

    @UiThread
    public CloudDoctorActivity_ViewBinding(CloudDoctorActivity target) {
        // When no root is given, the lookup searches the whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudDoctorActivity_ViewBinding(CloudDoctorActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or of another type, so the root must
        // contain acd_lv_peerlist as a MyListView.
        target.peerList = Utils.findRequiredViewAsType(source, R.id.acd_lv_peerlist, "field 'peerList'", MyListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CloudDoctorActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.peerList = null;
    }
}
