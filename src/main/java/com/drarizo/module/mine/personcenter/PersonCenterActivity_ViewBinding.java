/*
 * Connects PersonCenterActivity to the views under a root view and later releases them. The
 * constructor finds seven views by id and assigns them directly into the activity's fields. It
 * then finds fourteen clickable views, keeps each one in a private field, and gives it a
 * debouncing listener that forwards the click to target.setOnclick(v). unbind reverses both steps
 * and works only once per binding, because a second call finds target already null and throws.
 */
package com.drarizo.module.mine.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonCenterActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and unbind treats a null here as the sign
   * that the bindings were already cleared.
   */
  private PersonCenterActivity target;

  /**
   * The clickable views are kept here rather than in the activity, only so unbind can reach them
   * to remove their listeners; the activity never receives these references.
   */
  private View btnPersonDate;

  private View btnPersonHealth;

  private View btnPersonSkin;

  private View llRealNameAuth;

  private View llRelateCustomer;

  private View llAddress;

  private View rlRqcode;

  private View btnLogout;

  private View btnUpdatePassword;

  private View rlSetIsMain;

  private View rlShareApp;

  private View rlAbout;

  private View rlManual;

  private View rlLogout;

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    // One variable is reused for each clickable view in turn, and its value is copied into the
    // matching field before the next lookup overwrites it.
    View view;
    // Each required lookup throws when the id is not found under source, and the quoted text names
    // the field in that error. A single missing id therefore stops the whole binding, and an id
    // that points at a widget of another class fails on the cast here too.
    target.tvDatatiop = Utils.findRequiredViewAsType(source, R.id.apc_tv_datatiop, "field 'tvDatatiop'", TextView.class);
    target.tvHealthtiop = Utils.findRequiredViewAsType(source, R.id.apc_tv_healthtiop, "field 'tvHealthtiop'", TextView.class);
    target.tvSkintiop = Utils.findRequiredViewAsType(source, R.id.apc_tv_skintiop, "field 'tvSkintiop'", TextView.class);
    target.tvRealNameAuth = Utils.findRequiredViewAsType(source, R.id.apc_tv_realnameauth, "field 'tvRealNameAuth'", TextView.class);
    target.tvRelateAuth = Utils.findRequiredViewAsType(source, R.id.apc_tv_relate, "field 'tvRelateAuth'", TextView.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.apc_rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    target.civPicture = Utils.findRequiredViewAsType(source, R.id.apc_civ_picture, "field 'civPicture'", CircleImageView.class);
    // All fourteen clickable views call the same setOnclick, so that method must tell them apart
    // by the view it is passed. The debouncing listener drops clicks that follow one another too
    // quickly, which keeps a fast double tap from running setOnclick twice.
    view = Utils.findRequiredView(source, R.id.apc_btn_persondate, "method 'setOnclick'");
    btnPersonDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_btn_personhealth, "method 'setOnclick'");
    btnPersonHealth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_btn_personskin, "method 'setOnclick'");
    btnPersonSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_ll_realNameAuth, "method 'setOnclick'");
    llRealNameAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_ll_relateCustomer, "method 'setOnclick'");
    llRelateCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_ll_address, "method 'setOnclick'");
    llAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_rl_rqcode, "method 'setOnclick'");
    rlRqcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_btn_logout, "method 'setOnclick'");
    btnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_btn_updatepassword, "method 'setOnclick'");
    btnUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_rl_setismain, "method 'setOnclick'");
    rlSetIsMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_rl_shareapp, "method 'setOnclick'");
    rlShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_rl_about, "method 'setOnclick'");
    rlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_rl_manual, "method 'setOnclick'");
    rlManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_rl_logout, "method 'setOnclick'");
    rlLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields, so the check above rejects any later call, while the
    // clean-up below works on the local copy.
    this.target = null;

    // These activity fields are nulled so the activity no longer holds the views once the bindings
    // are cleared.
    target.tvDatatiop = null;
    target.tvHealthtiop = null;
    target.tvSkintiop = null;
    target.tvRealNameAuth = null;
    target.tvRelateAuth = null;
    target.rlPhoto = null;
    target.civPicture = null;

    // Each anonymous listener holds the target it was created with. Removing it stops the view
    // from keeping the activity reachable and stops clicks from reaching setOnclick after unbind.
    btnPersonDate.setOnClickListener(null);
    btnPersonDate = null;
    btnPersonHealth.setOnClickListener(null);
    btnPersonHealth = null;
    btnPersonSkin.setOnClickListener(null);
    btnPersonSkin = null;
    llRealNameAuth.setOnClickListener(null);
    llRealNameAuth = null;
    llRelateCustomer.setOnClickListener(null);
    llRelateCustomer = null;
    llAddress.setOnClickListener(null);
    llAddress = null;
    rlRqcode.setOnClickListener(null);
    rlRqcode = null;
    btnLogout.setOnClickListener(null);
    btnLogout = null;
    btnUpdatePassword.setOnClickListener(null);
    btnUpdatePassword = null;
    rlSetIsMain.setOnClickListener(null);
    rlSetIsMain = null;
    rlShareApp.setOnClickListener(null);
    rlShareApp = null;
    rlAbout.setOnClickListener(null);
    rlAbout = null;
    rlManual.setOnClickListener(null);
    rlManual = null;
    rlLogout.setOnClickListener(null);
    rlLogout = null;
  }
}
