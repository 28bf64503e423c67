package com.drarizo.module.mine.myfirend.myrqcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

/**
 * Binds the four view fields of MyRQCodeActivity to the views with their layout IDs, and clears
 * those fields again on unbind.
 */
public class MyRQCodeActivity_ViewBinding implements Unbinder {
  private MyRQCodeActivity target;

  @UiThread
  public MyRQCodeActivity_ViewBinding(MyRQCodeActivity target) {
    // The window's decor view is used as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRQCodeActivity_ViewBinding(MyRQCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from the layout or the view has a different type.
    // Note that ivRQCode and tvSex are bound as ImageViews even though their IDs use a tv prefix.
    target.ivRQCode = Utils.findRequiredViewAsType(source, R.id.amr_tv_rqcode, "field 'ivRQCode'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.amr_tv_name, "field 'tvName'", TextView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.amr_tv_address, "field 'tvLocationName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.amr_tv_sex, "field 'tvSex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRQCodeActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRQCode = null;
    target.tvName = null;
    target.tvLocationName = null;
    target.tvSex = null;
  }
}
