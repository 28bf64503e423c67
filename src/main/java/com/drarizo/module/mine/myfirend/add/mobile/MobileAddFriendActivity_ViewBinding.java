/*
 * Connects MobileAddFriendActivity's fields to the views in its layout and routes clicks on the
 * add, search and clear views to its setOnclick. The constructor looks up every view by id and
 * throws if one is missing or of the wrong type. unbind reverses all of this and may run only
 * once. The three clickable views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.drarizo.module.mine.myfirend.add.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class MobileAddFriendActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. This also serves as the already-unbound flag.
   */
  private MobileAddFriendActivity target;

  private View addButtonView;
  private View searchButtonView;
  private View clearButtonView;

  @UiThread
  public MobileAddFriendActivity_ViewBinding(MobileAddFriendActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileAddFriendActivity_ViewBinding(final MobileAddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.amaf_et_mobile, "field 'etMobile'", EditText.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.amaf_ll_data, "field 'llData'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.amaf_tv_name, "field 'tvName'", TextView.class);
    // The add view is both a field and a click target. It is fetched once as a plain View and then
    // cast, so the field and the listener share the same object.
    view = Utils.findRequiredView(source, R.id.amaf_btn_add, "field 'btnAdd' and method 'setOnclick'");
    target.btnAdd = Utils.castView(view, R.id.amaf_btn_add, "field 'btnAdd'", Button.class);
    addButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a double tap does not send two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.amaf_tv_show, "field 'tvShow'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.amaf_tv_realname, "field 'tvRealName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.amaf_iv_grade, "field 'tvGrade'", TextView.class);
    target.vGrade = Utils.findRequiredView(source, R.id.amaf_v_grade, "field 'vGrade'");
    target.ivIsRealName = Utils.findRequiredViewAsType(source, R.id.amaf_iv_realname, "field 'ivIsRealName'", ImageView.class);
    // The search view is only a click target, not a field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.amaf_btn_search, "method 'setOnclick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_img_delete, "method 'setOnclick'");
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileAddFriendActivity target = this.target;
    // A second call throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be freed even if the activity object lives on.
    target.etMobile = null;
    target.llData = null;
    target.tvName = null;
    target.btnAdd = null;
    target.tvShow = null;
    target.tvRealName = null;
    target.tvGrade = null;
    target.vGrade = null;
    target.ivIsRealName = null;

    // Listeners are removed so the views no longer call back into the activity.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
