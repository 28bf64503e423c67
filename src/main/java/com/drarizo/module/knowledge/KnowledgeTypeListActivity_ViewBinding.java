/*
 * Binds KnowledgeTypeListActivity's grid and record text fields to their layout views and clears
 * them again in unbind; no click handlers are wired here.
 */
package com.drarizo.module.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyGridView;

public class KnowledgeTypeListActivity_ViewBinding implements Unbinder {
  private KnowledgeTypeListActivity target;

  @UiThread
  public KnowledgeTypeListActivity_ViewBinding(KnowledgeTypeListActivity target) {
    // Searches the window's decor view, so the content view must be set first or both required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeTypeListActivity_ViewBinding(KnowledgeTypeListActivity target, View source) {
    this.target = target;

    target.mgvKnowledgeType = Utils.findRequiredViewAsType(source, R.id.aktl_mgv_knowledgetype, "field 'mgvKnowledgeType'", MyGridView.class);
    target.mRecords = Utils.findRequiredViewAsType(source, R.id.aktl_tv_records, "field 'mRecords'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeTypeListActivity target = this.target;
    // A second unbind fails here instead of clearing the target twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mgvKnowledgeType = null;
    target.mRecords = null;
  }
}
