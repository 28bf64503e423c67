/*
 * Binds the instruction fragment's content layout and text view by id from the inflated view and
 * nulls both on unbind. Butter Knife's required lookup fails if either id is missing or has
 * another view type, so loadData and the posted measurement can use both fields after binding.
 */
package com.drarizo.module.newenjoy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;

public class EnjoyProductInstructionFragment_ViewBinding implements Unbinder {
    private EnjoyProductInstructionFragment fragment;

    @UiThread
    public EnjoyProductInstructionFragment_ViewBinding(EnjoyProductInstructionFragment enjoyProductInstructionFragment, View view) {
        this.fragment = enjoyProductInstructionFragment;
        enjoyProductInstructionFragment.llContent = Utils.findRequiredViewAsType(view, R.id.fps_ll, "field 'llContent'", RelativeLayout.class);
        enjoyProductInstructionFragment.tvInstruction = Utils.findRequiredViewAsType(view, R.id.aps_tv_instruction, "field 'tvInstruction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnjoyProductInstructionFragment enjoyProductInstructionFragment = this.fragment;
        // unbind is allowed once; a second call finds the fragment reference null and throws.
        if (enjoyProductInstructionFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            enjoyProductInstructionFragment.llContent = null;
            enjoyProductInstructionFragment.tvInstruction = null;
        }
    }
}
