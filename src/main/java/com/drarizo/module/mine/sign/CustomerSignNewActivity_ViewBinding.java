/*
 * Connects CustomerSignNewActivity's annotated view fields and click handler to its inflated
 * layout using ButterKnife's helpers. The constructor looks up each view by id, checks its type
 * and stores it in the activity's field. The seven give images and the close button also get
 * debouncing click listeners that call the activity's setOnclick with the tapped view. References
 * to those listened views are kept here so unbind can clear both the activity's fields and the
 * listeners. Construction needs the layout to be in place already, and unbind can run only once.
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

public class CustomerSignNewActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private CustomerSignNewActivity target;

    /**
     * Views that carry click listeners, kept so unbind can detach them; the give images are also
     * stored in the activity's fields, the close button only here.
     */
    private View viewSignGive1;
    private View viewSignGive2;
    private View viewSignGive3;
    private View viewSignGive4;
    private View viewSignGive5;
    private View viewSignGive6;
    private View viewSignGive7;
    private View viewClose;

    /**
     * Runs on the main thread because it reads the window and sets listeners on views.
     */
    @UiThread
    public CustomerSignNewActivity_ViewBinding(CustomerSignNewActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout; this only works after the activity's layout has been inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerSignNewActivity_ViewBinding(final CustomerSignNewActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is not found or the view
        // is not the expected type; the quoted text names the field in that message.
        target.ivSignTitle1 = Utils.findRequiredViewAsType(source, R.id.acs_iv_sign_title_img_1, "field 'ivSignTitle1'", ImageView.class);
        target.ivSignTitle2 = Utils.findRequiredViewAsType(source, R.id.acs_iv_sign_title_img_2, "field 'ivSignTitle2'", ImageView.class);
        target.ivSignTitle3 = Utils.findRequiredViewAsType(source, R.id.acs_iv_sign_title_img_3, "field 'ivSignTitle3'", ImageView.class);
        target.ivSignTitle4 = Utils.findRequiredViewAsType(source, R.id.acs_iv_sign_title_img_4, "field 'ivSignTitle4'", ImageView.class);
        target.ivSignTitle5 = Utils.findRequiredViewAsType(source, R.id.acs_iv_sign_title_img_5, "field 'ivSignTitle5'", ImageView.class);
        target.ivSignTitle6 = Utils.findRequiredViewAsType(source, R.id.acs_iv_sign_title_img_6, "field 'ivSignTitle6'", ImageView.class);
        target.ivSignTitle7 = Utils.findRequiredViewAsType(source, R.id.acs_iv_sign_title_img_7, "field 'ivSignTitle7'", ImageView.class);
        // The give image is fetched once as a plain View and then cast into the field, and the
        // same instance gets the listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.acs_iv_sign_give_img_1, "field 'ivSignGive1' and method 'setOnclick'");
        target.ivSignGive1 = Utils.castView(view, R.id.acs_iv_sign_give_img_1, "field 'ivSignGive1'", ImageView.class);
        viewSignGive1 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a fast
        // double tap does not reach setOnclick and the presenter twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on so setOnclick can tell the day from its id.
                target.setOnclick(v);
            }
        });
        // Days 2 to 7 repeat the same three steps with their own ids and fields.
        view = Utils.findRequiredView(source, R.id.acs_iv_sign_give_img_2, "field 'ivSignGive2' and method 'setOnclick'");
        target.ivSignGive2 = Utils.castView(view, R.id.acs_iv_sign_give_img_2, "field 'ivSignGive2'", ImageView.class);
        viewSignGive2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_iv_sign_give_img_3, "field 'ivSignGive3' and method 'setOnclick'");
        target.ivSignGive3 = Utils.castView(view, R.id.acs_iv_sign_give_img_3, "field 'ivSignGive3'", ImageView.class);
        viewSignGive3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_iv_sign_give_img_4, "field 'ivSignGive4' and method 'setOnclick'");
        target.ivSignGive4 = Utils.castView(view, R.id.acs_iv_sign_give_img_4, "field 'ivSignGive4'", ImageView.class);
        viewSignGive4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_iv_sign_give_img_5, "field 'ivSignGive5' and method 'setOnclick'");
        target.ivSignGive5 = Utils.castView(view, R.id.acs_iv_sign_give_img_5, "field 'ivSignGive5'", ImageView.class);
        viewSignGive5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_iv_sign_give_img_6, "field 'ivSignGive6' and method 'setOnclick'");
        target.ivSignGive6 = Utils.castView(view, R.id.acs_iv_sign_give_img_6, "field 'ivSignGive6'", ImageView.class);
        viewSignGive6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.acs_iv_sign_give_img_7, "field 'ivSignGive7' and method 'setOnclick'");
        target.ivSignGive7 = Utils.castView(view, R.id.acs_iv_sign_give_img_7, "field 'ivSignGive7'", ImageView.class);
        viewSignGive7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
        // Sign texts, give values and day labels get fields only, with no listeners.
        target.tvSignText1 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_text_1, "field 'tvSignText1'", TextView.class);
        target.tvSignText2 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_text_2, "field 'tvSignText2'", TextView.class);
        target.tvSignText3 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_text_3, "field 'tvSignText3'", TextView.class);
        target.tvSignText4 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_text_4, "field 'tvSignText4'", TextView.class);
        target.tvSignText5 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_text_5, "field 'tvSignText5'", TextView.class);
        target.tvSignText6 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_text_6, "field 'tvSignText6'", TextView.class);
        target.tvSignText7 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_text_7, "field 'tvSignText7'", TextView.class);
        target.tvGiveValue1 = Utils.findRequiredViewAsType(source, R.id.acs_tv_give_value_1, "field 'tvGiveValue1'", TextView.class);
        target.tvGiveValue2 = Utils.findRequiredViewAsType(source, R.id.acs_tv_give_value_2, "field 'tvGiveValue2'", TextView.class);
        target.tvGiveValue3 = Utils.findRequiredViewAsType(source, R.id.acs_tv_give_value_3, "field 'tvGiveValue3'", TextView.class);
        target.tvGiveValue4 = Utils.findRequiredViewAsType(source, R.id.acs_tv_give_value_4, "field 'tvGiveValue4'", TextView.class);
        target.tvGiveValue5 = Utils.findRequiredViewAsType(source, R.id.acs_tv_give_value_5, "field 'tvGiveValue5'", TextView.class);
        target.tvGiveValue6 = Utils.findRequiredViewAsType(source, R.id.acs_tv_give_value_6, "field 'tvGiveValue6'", TextView.class);
        target.tvGiveValue7 = Utils.findRequiredViewAsType(source, R.id.acs_tv_give_value_7, "field 'tvGiveValue7'", TextView.class);
        target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_day_1, "field 'tvDay1'", TextView.class);
        target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_day_2, "field 'tvDay2'", TextView.class);
        target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_day_3, "field 'tvDay3'", TextView.class);
        target.tvDay4 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_day_4, "field 'tvDay4'", TextView.class);
        target.tvDay5 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_day_5, "field 'tvDay5'", TextView.class);
        target.tvDay6 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_day_6, "field 'tvDay6'", TextView.class);
        target.tvDay7 = Utils.findRequiredViewAsType(source, R.id.acs_tv_sign_day_7, "field 'tvDay7'", TextView.class);
        // The close button has no field in the activity, only a click handler, so it is kept only
        // in viewClose.
        view = Utils.findRequiredView(source, R.id.acs_iv_close, "method 'setOnclick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
    }

    /**
     * Clears every field this binding set and removes its listeners; calling it twice throws,
     * since target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomerSignNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes any later call fail at the check above.
        this.target = null;

        // After this the activity's view fields are null, so activity code that reads them must
        // not run after unbind.
        target.ivSignTitle1 = null;
        target.ivSignTitle2 = null;
        target.ivSignTitle3 = null;
        target.ivSignTitle4 = null;
        target.ivSignTitle5 = null;
        target.ivSignTitle6 = null;
        target.ivSignTitle7 = null;
        target.ivSignGive1 = null;
        target.ivSignGive2 = null;
        target.ivSignGive3 = null;
        target.ivSignGive4 = null;
        target.ivSignGive5 = null;
        target.ivSignGive6 = null;
        target.ivSignGive7 = null;
        target.tvSignText1 = null;
        target.tvSignText2 = null;
        target.tvSignText3 = null;
        target.tvSignText4 = null;
        target.tvSignText5 = null;
        target.tvSignText6 = null;
        target.tvSignText7 = null;
        target.tvGiveValue1 = null;
        target.tvGiveValue2 = null;
        target.tvGiveValue3 = null;
        target.tvGiveValue4 = null;
        target.tvGiveValue5 = null;
        target.tvGiveValue6 = null;
        target.tvGiveValue7 = null;
        target.tvDay1 = null;
        target.tvDay2 = null;
        target.tvDay3 = null;
        target.tvDay4 = null;
        target.tvDay5 = null;
        target.tvDay6 = null;
        target.tvDay7 = null;

        // Removing the listeners drops the views' references to the anonymous listeners, each of
        // which holds the activity.
        viewSignGive1.setOnClickListener(null);
        viewSignGive1 = null;
        viewSignGive2.setOnClickListener(null);
        viewSignGive2 = null;
        viewSignGive3.setOnClickListener(null);
        viewSignGive3 = null;
        viewSignGive4.setOnClickListener(null);
        viewSignGive4 = null;
        viewSignGive5.setOnClickListener(null);
        viewSignGive5 = null;
        viewSignGive6.setOnClickListener(null);
        viewSignGive6 = null;
        viewSignGive7.setOnClickListener(null);
        viewSignGive7 = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
