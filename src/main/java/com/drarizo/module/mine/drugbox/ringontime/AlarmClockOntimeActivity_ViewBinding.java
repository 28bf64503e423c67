/*
 * Butter Knife binding for AlarmClockOntimeActivity. The constructor finds the slide control, both
 * text views and the notice view in a root view and assigns them to the activity's fields;
 * initData later checks three of these for null. unbind clears every field.
 */
package com.drarizo.module.mine.drugbox.ringontime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.NoticeView;
import com.drarizo.common.widget.SlidingButtonLayout;

public class AlarmClockOntimeActivity_ViewBinding implements Unbinder {
  private AlarmClockOntimeActivity target;

  @UiThread
  public AlarmClockOntimeActivity_ViewBinding(AlarmClockOntimeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockOntimeActivity_ViewBinding(AlarmClockOntimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.slideUnlock = Utils.findRequiredViewAsType(source, R.id.aar_su_unlock, "field 'slideUnlock'", SlidingButtonLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.aar_tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.aar_tv_time, "field 'tvTime'", TextView.class);
    target.nvName = Utils.findRequiredViewAsType(source, R.id.aar_nv_name, "field 'nvName'", NoticeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockOntimeActivity target = this.target;
    // unbind works once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideUnlock = null;
    target.tvContent = null;
    target.tvTime = null;
    target.nvName = null;
  }
}
