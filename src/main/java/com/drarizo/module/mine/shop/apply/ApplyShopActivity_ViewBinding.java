/*
 * Binds an ApplyShopActivity's fields to the views in its window and sends clicks on ten views to
 * the activity's single setOnClick handler. The constructor looks up each view by id, stores it in
 * the matching activity field, and keeps its own references to the clickable views. unbind undoes
 * both steps: it nulls the activity's fields and detaches every listener. It may run only once per
 * binding instance.
 */
package com.drarizo.module.mine.shop.apply;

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

public class ApplyShopActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks a binding that has already been
   * cleared.
   */
  private ApplyShopActivity target;

  /**
   * The clickable views are kept here rather than read back from the activity, because most of
   * them (location, image and business rows) have no activity field, and unbind still needs them
   * to remove their listeners.
   */
  private View viewSave;

  private View viewLocation;

  private View viewShopImg1;

  private View viewShopImg2;

  private View viewShopImg3;

  private View viewShopImg4;

  private View viewShopImg5;

  private View viewBusiness;

  private View viewBusiness2;

  private View viewBusiness3;

  @UiThread
  public ApplyShopActivity_ViewBinding(ApplyShopActivity target) {
    // Uses the window's decor view as the search root, so any id inflated into the activity's
    // content is reachable. It must be called after the content view is set, otherwise the
    // required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyShopActivity_ViewBinding(final ApplyShopActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup so that one found view can be both cast into a field and
    // given a listener.
    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the field given in the
    // quoted text, when the id is missing or the view is not of the stated class. A layout change
    // that drops or retypes one of these ids therefore fails at bind time instead of as a later
    // null dereference.
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.aas_tv_locationname, "field 'tvLocationName'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.aas_et_address, "field 'etAddress'", EditText.class);
    target.etCustomerNO1 = Utils.findRequiredViewAsType(source, R.id.aas_et_customer1, "field 'etCustomerNO1'", EditText.class);
    target.etCustomerNO2 = Utils.findRequiredViewAsType(source, R.id.aas_et_customer2, "field 'etCustomerNO2'", EditText.class);
    target.etCustomerNO3 = Utils.findRequiredViewAsType(source, R.id.aas_et_customer3, "field 'etCustomerNO3'", EditText.class);
    target.etCustomerNO4 = Utils.findRequiredViewAsType(source, R.id.aas_et_customer4, "field 'etCustomerNO4'", EditText.class);
    target.etCustomerNO5 = Utils.findRequiredViewAsType(source, R.id.aas_et_customer5, "field 'etCustomerNO5'", EditText.class);
    target.ivShopImg1 = Utils.findRequiredViewAsType(source, R.id.aas_iv_shopimg1, "field 'ivShopImg1'", ImageView.class);
    target.ivShopImg2 = Utils.findRequiredViewAsType(source, R.id.aas_iv_shopimg2, "field 'ivShopImg2'", ImageView.class);
    target.ivShopImg3 = Utils.findRequiredViewAsType(source, R.id.aas_iv_shopimg3, "field 'ivShopImg3'", ImageView.class);
    target.ivShopImg4 = Utils.findRequiredViewAsType(source, R.id.aas_iv_shopimg4, "field 'ivShopImg4'", ImageView.class);
    target.ivShopImg5 = Utils.findRequiredViewAsType(source, R.id.aas_iv_shopimg5, "field 'ivShopImg5'", ImageView.class);
    target.llCard1 = Utils.findRequiredViewAsType(source, R.id.aas_ll_idcard1, "field 'llCard1'", LinearLayout.class);
    target.ivCard1 = Utils.findRequiredViewAsType(source, R.id.aas_iv_idcard1, "field 'ivCard1'", ImageView.class);
    target.ivCardDelete1 = Utils.findRequiredViewAsType(source, R.id.aas_iv_idcarddelete1, "field 'ivCardDelete1'", ImageView.class);
    target.llCard2 = Utils.findRequiredViewAsType(source, R.id.aas_ll_idcard2, "field 'llCard2'", LinearLayout.class);
    target.ivCard2 = Utils.findRequiredViewAsType(source, R.id.aas_iv_idcard2, "field 'ivCard2'", ImageView.class);
    target.ivCardDelete2 = Utils.findRequiredViewAsType(source, R.id.aas_iv_idcarddelete2, "field 'ivCardDelete2'", ImageView.class);
    target.llCard3 = Utils.findRequiredViewAsType(source, R.id.aprn_ll_idcard3, "field 'llCard3'", LinearLayout.class);
    target.ivCard3 = Utils.findRequiredViewAsType(source, R.id.aas_iv_idcard3, "field 'ivCard3'", ImageView.class);
    target.ivCardDelete3 = Utils.findRequiredViewAsType(source, R.id.aas_iv_idcarddelete3, "field 'ivCardDelete3'", ImageView.class);
    // The save button needs both a field and a click handler, so it is found once as a plain View
    // and cast into btnSave. The same instance then gets the listener.
    view = Utils.findRequiredView(source, R.id.aas_btn_save, "field 'btnSave' and method 'setOnClick'");
    target.btnSave = Utils.castView(view, R.id.aas_btn_save, "field 'btnSave'", Button.class);
    viewSave = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step, posted to the
    // main thread, has run. A fast double tap on save therefore calls setOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners forward to this same method, so setOnClick must tell the views apart
        // by the id of v.
        target.setOnClick(v);
      }
    });
    target.etBusinessNum = Utils.findRequiredViewAsType(source, R.id.aas_et_buessno, "field 'etBusinessNum'", EditText.class);
    target.etBusinessName = Utils.findRequiredViewAsType(source, R.id.aas_et_name, "field 'etBusinessName'", EditText.class);
    target.etCardNO = Utils.findRequiredViewAsType(source, R.id.aas_et_cardno, "field 'etCardNO'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.aas_et_mobile, "field 'etMobile'", EditText.class);
    // From here on the views have no activity field; each is looked up only so it can receive the
    // shared click listener.
    view = Utils.findRequiredView(source, R.id.aas_tv_location, "method 'setOnClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_ll_shopimg1, "method 'setOnClick'");
    viewShopImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_ll_shopimg2, "method 'setOnClick'");
    viewShopImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_ll_shopimg3, "method 'setOnClick'");
    viewShopImg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_ll_shopimg4, "method 'setOnClick'");
    viewShopImg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_ll_shopimg5, "method 'setOnClick'");
    viewShopImg5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_rl_business, "method 'setOnClick'");
    viewBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_rl_business2, "method 'setOnClick'");
    viewBusiness2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_rl_business3, "method 'setOnClick'");
    viewBusiness3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field lets the rest of the method keep
    // nulling the activity's fields.
    ApplyShopActivity target = this.target;
    // A second call to unbind throws instead of quietly doing nothing; nulling this.target
    // straight after the check is what makes the next call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields makes any later use of them fail with a
    // NullPointerException instead of touching a detached view hierarchy.
    target.tvLocationName = null;
    target.etAddress = null;
    target.etCustomerNO1 = null;
    target.etCustomerNO2 = null;
    target.etCustomerNO3 = null;
    target.etCustomerNO4 = null;
    target.etCustomerNO5 = null;
    target.ivShopImg1 = null;
    target.ivShopImg2 = null;
    target.ivShopImg3 = null;
    target.ivShopImg4 = null;
    target.ivShopImg5 = null;
    target.llCard1 = null;
    target.ivCard1 = null;
    target.ivCardDelete1 = null;
    target.llCard2 = null;
    target.ivCard2 = null;
    target.ivCardDelete2 = null;
    target.llCard3 = null;
    target.ivCard3 = null;
    target.ivCardDelete3 = null;
    target.btnSave = null;
    target.etBusinessNum = null;
    target.etBusinessName = null;
    target.etCardNO = null;
    target.etMobile = null;

    // Each anonymous listener captures the activity, so a view that outlives this binding would
    // keep the activity reachable unless its listener is removed here.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewShopImg1.setOnClickListener(null);
    viewShopImg1 = null;
    viewShopImg2.setOnClickListener(null);
    viewShopImg2 = null;
    viewShopImg3.setOnClickListener(null);
    viewShopImg3 = null;
    viewShopImg4.setOnClickListener(null);
    viewShopImg4 = null;
    viewShopImg5.setOnClickListener(null);
    viewShopImg5 = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;
    viewBusiness2.setOnClickListener(null);
    viewBusiness2 = null;
    viewBusiness3.setOnClickListener(null);
    viewBusiness3 = null;
  }
}
