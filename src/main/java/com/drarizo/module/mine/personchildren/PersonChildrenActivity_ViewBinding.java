/*
 * Butter Knife binding for PersonChildrenActivity: the constructor looks up each bound view in the
 * source view, assigns the activity's fields and installs click listeners that forward to
 * setOnclick, and unbind undoes all of it. The one-argument constructor uses the window's decor
 * view as the source, so it must run after the activity's content view is set. The clicked views
 * are kept in fields so unbind can detach their listeners.
 */
package com.drarizo.module.mine.personchildren;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

/**
 * View ViewBinding
 * @see PersonChildrenActivity
 */
public class PersonChildrenActivity_ViewBinding implements Unbinder {

    private View sexView;
    private View birthdayView;
    private View addView;
    private PersonChildrenActivity target;

    @UiThread
    public PersonChildrenActivity_ViewBinding(PersonChildrenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonChildrenActivity_ViewBinding(final PersonChildrenActivity target, View source) {
        this.target = target;

        // findRequired lookups throw if the id is missing from the layout, and the description
        // string is used in that error.
        target.etName = Utils.findRequiredViewAsType(source, R.id.apch_et_name, "field 'etName'", EditText.class);

        View tvSex = Utils.findRequiredView(source, R.id.apch_tv_sex, "field 'tvSex' and method 'setOnclick'");
        target.tvSex = Utils.castView(tvSex, R.id.apch_tv_sex, "field 'tvSex'", TextView.class);
        sexView = tvSex;

        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one, so a quick double tap does not run setOnclick twice.
        tvSex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclick(p0);
            }
        });


        View tvBirthday = Utils.findRequiredView(source, R.id.apch_tv_birthday, "field 'tvBirthday' and method 'setOnclick'");
        target.tvBirthday = Utils.castView(tvBirthday, R.id.apch_tv_birthday, "field 'tvBirthday'", TextView.class);
        birthdayView = tvBirthday;
        tvBirthday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclick(p0);
            }
        });


        // The submit button has no field, only a listener, so it is looked up without a cast.
        View addPersonChildren = Utils.findRequiredView(source, R.id.apch_btn_childrenAdd, "method 'setOnclick'");
        addView = addPersonChildren;
        addPersonChildren.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonChildrenActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etName = null;
        target.tvSex = null;
        target.tvBirthday = null;


        sexView.setOnClickListener(null);
        sexView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        addView.setOnClickListener(null);
        addView = null;

    }
}
