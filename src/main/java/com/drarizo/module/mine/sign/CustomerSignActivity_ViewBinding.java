/*
 * Connects CustomerSignActivity's annotated fields to views in its layout and sends clicks on the
 * seven day images and the close button to setOnclick, in the form ButterKnife expects from a
 * binding class. The constructor looks up each view by id and casts it, failing at once when a
 * required view is missing or has the wrong type. unbind nulls the same fields and detaches the
 * listeners, and it may run only once per binding.
 */
package com.drarizo.module.mine.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class CustomerSignActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where a null value marks the binding as already cleared.
     */
    private CustomerSignActivity target;

    /**
     * These views are kept only so unbind can remove the click listeners set on them.
     */
    private View signin1View;
    private View signin2View;
    private View signin3View;
    private View signin4View;
    private View signin5View;
    private View signin6View;
    private View signin7View;

    /**
     * The close button has no field in the activity and is held here only so its listener can be
     * detached.
     */
    private View closeView;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set or the
     * required lookups fail.
     */
    @UiThread
    public CustomerSignActivity_ViewBinding(CustomerSignActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public CustomerSignActivity_ViewBinding(final CustomerSignActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, using this description, when the id is
        // not found, and castView throws when the view is not an ImageView. Each image follows the
        // same steps: find it, assign the field, keep the view and attach the listener.
        view = Utils.findRequiredView(source, R.id.acs_im_signin1, "field 'signinImg1' and method 'setOnclick'");
        target.signinImg1 = Utils.castView(view, R.id.acs_im_signin1, "field 'signinImg1'", ImageView.class);
        signin1View = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being debounced, so a fast double tap reaches setOnclick, and thus addSign, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_im_signin2, "field 'signinImg2' and method 'setOnclick'");
        target.signinImg2 = Utils.castView(view, R.id.acs_im_signin2, "field 'signinImg2'", ImageView.class);
        signin2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_im_signin3, "field 'signinImg3' and method 'setOnclick'");
        target.signinImg3 = Utils.castView(view, R.id.acs_im_signin3, "field 'signinImg3'", ImageView.class);
        signin3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_im_signin4, "field 'signinImg4' and method 'setOnclick'");
        target.signinImg4 = Utils.castView(view, R.id.acs_im_signin4, "field 'signinImg4'", ImageView.class);
        signin4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_im_signin5, "field 'signinImg5' and method 'setOnclick'");
        target.signinImg5 = Utils.castView(view, R.id.acs_im_signin5, "field 'signinImg5'", ImageView.class);
        signin5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_im_signin6, "field 'signinImg6' and method 'setOnclick'");
        target.signinImg6 = Utils.castView(view, R.id.acs_im_signin6, "field 'signinImg6'", ImageView.class);
        signin6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_im_signin7, "field 'signinImg7' and method 'setOnclick'");
        target.signinImg7 = Utils.castView(view, R.id.acs_im_signin7, "field 'signinImg7'", ImageView.class);
        signin7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });

        // findRequiredViewAsType does the lookup and the cast in one step. The status and reward
        // texts bound here get no click listeners.
        target.onetext = Utils.findRequiredViewAsType(source, R.id.acs_tv_onetext, "field 'onetext'", TextView.class);
        target.twotext = Utils.findRequiredViewAsType(source, R.id.acs_tv_twotext, "field 'twotext'", TextView.class);
        target.threetext = Utils.findRequiredViewAsType(source, R.id.acs_tv_threetext, "field 'threetext'", TextView.class);
        target.fourtext = Utils.findRequiredViewAsType(source, R.id.acs_tv_fourtext, "field 'fourtext'", TextView.class);
        target.fivetext = Utils.findRequiredViewAsType(source, R.id.acs_tv_fivetext, "field 'fivetext'", TextView.class);
        target.sixtext = Utils.findRequiredViewAsType(source, R.id.acs_tv_sixtext, "field 'sixtext'", TextView.class);
        target.seventext = Utils.findRequiredViewAsType(source, R.id.acs_tv_seventext, "field 'seventext'", TextView.class);

        target.givekangguo1 = Utils.findRequiredViewAsType(source, R.id.acs_tv_givekangguo1, "field 'givekangguo1'", TextView.class);
        target.givekangguo2 = Utils.findRequiredViewAsType(source, R.id.acs_tv_givekangguo2, "field 'givekangguo2'", TextView.class);
        target.givekangguo3 = Utils.findRequiredViewAsType(source, R.id.acs_tv_givekangguo3, "field 'givekangguo3'", TextView.class);
        target.givekangguo4 = Utils.findRequiredViewAsType(source, R.id.acs_tv_givekangguo4, "field 'givekangguo4'", TextView.class);
        target.givekangguo5 = Utils.findRequiredViewAsType(source, R.id.acs_tv_givekangguo5, "field 'givekangguo5'", TextView.class);
        target.givekangguo6 = Utils.findRequiredViewAsType(source, R.id.acs_tv_givekangguo6, "field 'givekangguo6'", TextView.class);
        target.givekangguo7 = Utils.findRequiredViewAsType(source, R.id.acs_tv_givekangguo7, "field 'givekangguo7'", TextView.class);

        // The day labels are bound as TextView fields only, with no click handling.
        target.oneday = Utils.findRequiredViewAsType(source, R.id.acs_btn_one, "field 'oneday'", TextView.class);
        target.twoday = Utils.findRequiredViewAsType(source, R.id.acs_btn_two, "field 'twoday'", TextView.class);
        target.threeday = Utils.findRequiredViewAsType(source, R.id.acs_btn_three, "field 'threeday'", TextView.class);
        target.fourday = Utils.findRequiredViewAsType(source, R.id.acs_btn_four, "field 'fourday'", TextView.class);
        target.fiveday = Utils.findRequiredViewAsType(source, R.id.acs_btn_five, "field 'fiveday'", TextView.class);
        target.sixday = Utils.findRequiredViewAsType(source, R.id.acs_btn_six, "field 'sixday'", TextView.class);
        target.sevenday = Utils.findRequiredViewAsType(source, R.id.acs_btn_seven, "field 'sevenday'", TextView.class);

        // The close view is looked up only to attach its click handler, with no field assigned.
        view = Utils.findRequiredView(source, R.id.acs_iv_close, "method 'setOnclick'");
        closeView = view;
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
        // The target is copied and checked first, so a second unbind throws instead of clearing
        // twice. target is nulled before the fields are cleared.
        CustomerSignActivity temp = target;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing the fields releases the activity's references to the bound views.
        temp.signinImg1 = null;
        temp.signinImg2 = null;
        temp.signinImg3 = null;
        temp.signinImg4 = null;
        temp.signinImg5 = null;
        temp.signinImg6 = null;
        temp.signinImg7 = null;

        temp.onetext = null;
        temp.twotext = null;
        temp.threetext = null;
        temp.fourtext = null;
        temp.fivetext = null;
        temp.sixtext = null;
        temp.seventext = null;

        temp.givekangguo1 = null;
        temp.givekangguo2 = null;
        temp.givekangguo3 = null;
        temp.givekangguo4 = null;
        temp.givekangguo5= null;
        temp.givekangguo6= null;
        temp.givekangguo7 = null;

        temp.oneday = null;
        temp.twoday = null;
        temp.threeday = null;
        temp.fourday = null;
        temp.fiveday = null;
        temp.sixday = null;
        temp.sevenday = null;

        // Each kept view loses its listener, which drops the anonymous listener's reference to the
        // activity, and is then released.
        signin1View.setOnClickListener(null);
        signin1View = null;
        signin2View.setOnClickListener(null);
        signin2View = null;
        signin3View.setOnClickListener(null);
        signin3View = null;
        signin4View.setOnClickListener(null);
        signin4View = null;
        signin5View.setOnClickListener(null);
        signin5View = null;
        signin6View.setOnClickListener(null);
        signin6View = null;
        signin7View.setOnClickListener(null);
        signin7View = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
