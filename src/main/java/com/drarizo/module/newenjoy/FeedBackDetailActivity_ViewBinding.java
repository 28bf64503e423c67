/*
 * Fills the five @BindView fields of FeedBackDetailActivity with views found by ID under a root
 * view, and clears them again in unbind. Binding must happen before the activity uses those
 * fields.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  private FeedBackDetailActivity target;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
    // Uses the activity's window decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, and the message names
    // the field.
    target.tvGivekangguo = Utils.findRequiredViewAsType(source, R.id.afbd_tv_givekangguo, "field 'tvGivekangguo'", TextView.class);
    target.tvTopiccount = Utils.findRequiredViewAsType(source, R.id.afbd_tv_topiccount, "field 'tvTopiccount'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.afbd_tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.common_head_tv_setting, "field 'tvEdit'", TextView.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.afd_et_memo, "field 'etMemo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGivekangguo = null;
    target.tvTopiccount = null;
    target.tvSubmit = null;
    target.tvEdit = null;
    target.etMemo = null;
  }
}
