/*
 * Wires seven clickable views of CloudHealthCheckActivity's layout to its setOnClick method, and
 * detaches them on unbind. Each view is looked up by id in the given root and gets a
 * DebouncingOnClickListener that forwards the clicked view to setOnClick, where the view id
 * selects the branch. Each view is also kept in a field so unbind can remove its listener.
 */
package com.drarizo.module.cloud.healthcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CloudHealthCheckActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a non-null value means the bindings are live.
   */
  private CloudHealthCheckActivity target;

  /**
   * Each view field is kept only so unbind can detach its listener.
   */
  private View checkOrderButton;
  private View orderSearchButton;
  private View reportOrderButton;
  private View tipsButton;
  private View exchangeButton;
  private View hospitalButton;
  private View expertButton;

  @UiThread
  public CloudHealthCheckActivity_ViewBinding(CloudHealthCheckActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudHealthCheckActivity_ViewBinding(final CloudHealthCheckActivity target, View source) {
    this.target = target;

    // findRequiredView throws if an id is absent, so all seven ids must exist in the bound root.
    checkOrderButton =Utils.findRequiredView(source, R.id.ahc_ll_checkorder, "method 'setOnClick'");
    // Forwarding the view itself lets the shared setOnClick switch on its id; the debouncing
    // listener filters repeated clicks first.
    checkOrderButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });

    orderSearchButton =Utils.findRequiredView(source, R.id.ahc_ll_ordersearch, "method 'setOnClick'");
    orderSearchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });

    reportOrderButton =
    Utils.findRequiredView(source, R.id.ahc_ll_reportorder, "method 'setOnClick'");
    reportOrderButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });

    tipsButton =Utils.findRequiredView(source, R.id.ahc_ll_tips, "method 'setOnClick'");
    tipsButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });

    exchangeButton =
    Utils.findRequiredView(source, R.id.ahc_ll_exchange, "method 'setOnClick'");
    exchangeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });

    hospitalButton =
    Utils.findRequiredView(source, R.id.ahc_tv_hospital, "method 'setOnClick'");
    hospitalButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });

    expertButton =
    Utils.findRequiredView(source, R.id.ahc_tv_expert, "method 'setOnClick'");
    expertButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnClick(clickedView);
      }
    });

  }

  @CallSuper
  @Override
  public void unbind() {
    // Guards against a second unbind, which would otherwise reach the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Target is dropped first; the listeners below are then removed so the views no longer call
    // back into the activity.
    target = null;

    checkOrderButton.setOnClickListener(null);
    checkOrderButton = null;
    orderSearchButton.setOnClickListener(null);
    orderSearchButton = null;
    reportOrderButton.setOnClickListener(null);
    reportOrderButton = null;
    tipsButton.setOnClickListener(null);
    tipsButton = null;
    exchangeButton.setOnClickListener(null);
    exchangeButton = null;
    hospitalButton.setOnClickListener(null);
    hospitalButton = null;
    expertButton.setOnClickListener(null);
    expertButton = null;
  }
}
