/*
 * Binds the questionnaire list and its refresh layout into the activity's fields and clears them
 * on unbind; a missing id or a wrong view type throws when the binding is created.
 */
package com.drarizo.module.home.questionnaire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyExpandableListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups search under source; the one-argument form passes the window's decor view.
   */
  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
    this.target = target;

    target.melvQuestionnaireList = Utils.findRequiredViewAsType(source, R.id.aq_melv_questionnaireList, "field 'melvQuestionnaireList'", MyExpandableListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.aq_srl_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A second unbind throws instead of silently repeating; target is nulled first to mark the
    // binding cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.melvQuestionnaireList = null;
    target.smartRefreshLayout = null;
  }
}
