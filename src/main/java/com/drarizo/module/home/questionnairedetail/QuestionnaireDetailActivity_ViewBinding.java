/*
 * Connects the three @BindView fields of QuestionnaireDetailActivity to views in its layout. The
 * one-argument constructor searches the window's decor view, the two-argument one searches the
 * given root, and unbind() clears the fields again.
 */
package com.drarizo.module.home.questionnairedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class QuestionnaireDetailActivity_ViewBinding implements Unbinder {
    private QuestionnaireDetailActivity target;

    @UiThread
    public QuestionnaireDetailActivity_ViewBinding(QuestionnaireDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionnaireDetailActivity_ViewBinding(QuestionnaireDetailActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to be present with the given type; the quoted text names the
        // field in the error.
        target.tvGivekangguo = Utils.findRequiredViewAsType(source, R.id.aqd_tv_givekangguo, "field 'tvGivekangguo'", TextView.class);
        target.tvTopiccount = Utils.findRequiredViewAsType(source, R.id.aqd_tv_topiccount, "field 'tvTopiccount'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.aqd_tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionnaireDetailActivity target = this.target;
        // target is cleared first, so a second unbind() call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGivekangguo = null;
        target.tvTopiccount = null;
        target.tvSubmit = null;
    }
}
