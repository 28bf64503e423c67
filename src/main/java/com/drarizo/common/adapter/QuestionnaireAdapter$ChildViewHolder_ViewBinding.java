/*
 * Binds the four views of one questionnaire row into a QuestionnaireAdapter.ChildViewHolder and
 * releases them. The constructor finds each view by id under source and fails if a view is absent
 * or of another type. unbind clears the holder reference and all four fields and throws on a
 * second call.
 */
package com.drarizo.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class QuestionnaireAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private QuestionnaireAdapter.ChildViewHolder holder;

  @UiThread
  public QuestionnaireAdapter$ChildViewHolder_ViewBinding(QuestionnaireAdapter.ChildViewHolder holder, View source) {
    this.holder = holder;

    holder.etTitle = Utils.findRequiredViewAsType(source, R.id.qi_tv_title, "field 'etTitle'", TextView.class);
    holder.ivIsfinish = Utils.findRequiredViewAsType(source, R.id.qi_iv_isfinish, "field 'ivIsfinish'", ImageView.class);
    holder.tvFinishcount = Utils.findRequiredViewAsType(source, R.id.qi_tv_finishcount, "field 'tvFinishcount'", TextView.class);
    holder.rlQuestionnair = Utils.findRequiredViewAsType(source, R.id.qi_rl_questionnaire, "field 'rlQuestionnair'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireAdapter.ChildViewHolder holder = this.holder;
    // The stored holder is nulled on the first call, so repeating unbind fails here instead of
    // clearing fields twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.etTitle = null;
    holder.ivIsfinish = null;
    holder.tvFinishcount = null;
    holder.rlQuestionnair = null;
  }
}
