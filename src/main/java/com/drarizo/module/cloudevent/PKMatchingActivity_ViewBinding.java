/*
 * Looks up each view field of PKMatchingActivity in a root view and assigns it, and clears those
 * fields again on unbind. The one-argument constructor uses the activity's decor view as the root.
 * A binding can be unbound only once.
 */
package com.drarizo.module.cloudevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PKMatchingActivity_ViewBinding implements Unbinder {
    //内部的目标类
    private PKMatchingActivity target;

    //首先是构造函数和参数绑定
    @UiThread
    public PKMatchingActivity_ViewBinding(PKMatchingActivity target) {
        // The window's decor view holds the whole content layout, so every id below can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    //查找控件，为Activity赋值
    @UiThread
    public PKMatchingActivity_ViewBinding(PKMatchingActivity target, View source) {
        //目标的类
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted field name goes into that error message.
        target.civHead = Utils.findRequiredViewAsType(source, R.id.apm_civ_head, "field 'civHead'", CircleImageView.class);
        target.civMyPhoto = Utils.findRequiredViewAsType(source, R.id.apm_civ_myphoto, "field 'civMyPhoto'", CircleImageView.class);
        // The two circles are bound as plain View with no type check, because only animations are
        // started on them.
        target.vwRound1 = Utils.findRequiredView(source, R.id.apm_vw_round1, "field 'vwRound1'");
        target.vwRound2 = Utils.findRequiredView(source, R.id.apm_vw_round2, "field 'vwRound2'");
        target.rlPhoto1 = Utils.findRequiredViewAsType(source, R.id.apm_rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
        target.rlPhoto2 = Utils.findRequiredViewAsType(source, R.id.apm_rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
        target.ivVs = Utils.findRequiredViewAsType(source, R.id.apm_iv_vs, "field 'ivVs'", ImageView.class);
        target.tvMyName = Utils.findRequiredViewAsType(source, R.id.apm_tv_myname, "field 'tvMyName'", TextView.class);
        target.tvRivalName = Utils.findRequiredViewAsType(source, R.id.apm_tv_rivalname, "field 'tvRivalName'", TextView.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        PKMatchingActivity target = this.target;
        // A second unbind fails fast instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.civHead = null;
        target.civMyPhoto = null;
        target.vwRound1 = null;
        target.vwRound2 = null;
        target.rlPhoto1 = null;
        target.rlPhoto2 = null;
        target.ivVs = null;
        target.tvMyName = null;
        target.tvRivalName = null;

    }
}
