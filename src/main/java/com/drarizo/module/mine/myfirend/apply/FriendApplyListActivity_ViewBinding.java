package com.drarizo.module.mine.myfirend.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the three view fields of FriendApplyListActivity to the views with their layout IDs, and
 * clears those fields again on unbind.
 */
public class FriendApplyListActivity_ViewBinding implements Unbinder {
  private FriendApplyListActivity target;

  @UiThread
  public FriendApplyListActivity_ViewBinding(FriendApplyListActivity target) {
    // The window's decor view is used as the root for the lookups, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendApplyListActivity_ViewBinding(FriendApplyListActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the ID is missing from the layout or the view
    // has a different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.aafal_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.aafal_lv_data, "field 'lvData'", ListView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.aafal_none, "field 'tvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendApplyListActivity target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lvData = null;
    target.tvNone = null;
  }
}
