/*
 * Connects DrugBoxListActivity's annotated fields and click handlers to views in its layout, and
 * undoes that on unbind. The constructor looks up each required view, stores it on the activity or
 * in a field here, and attaches debouncing click listeners. The add button and the ring row both
 * call setOnclick, which tells them apart by view id, and the check view calls setOnChecked.
 * unbind clears the same references and listeners, and it can run only once.
 */
package com.drarizo.module.mine.drugbox.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyExpandableListView;

public class DrugBoxListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DrugBoxListActivity target;

    /**
     * Kept so that unbind can detach the listeners set here.
     */
    private View addButtonView;
    private View checkView;
    private View ringView;


    @UiThread
    public DrugBoxListActivity_ViewBinding(DrugBoxListActivity activity) {
        // The window's decor view is the root searched for every id.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        DrugBoxListActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.melvData = null;
        target.tvNoData = null;
        target.btnAdd = null;

        addButtonView.setOnClickListener(null);
        addButtonView = null;
        checkView.setOnClickListener(null);
        checkView = null;
        ringView.setOnClickListener(null);
        ringView = null;
    }

    @UiThread
    public DrugBoxListActivity_ViewBinding(DrugBoxListActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the layout lacks the id or the view has
        // a different type.
        target.melvData = Utils.findRequiredViewAsType(source, R.id.adbl_melv_listview, "field 'melvData'", MyExpandableListView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source,R.id.adbl_tv_null, "field 'tvNoData'", TextView.class);
        View btnAdd = Utils.findRequiredView(source, R.id.adbl_btn_add, "field 'btnAdd' and method 'setOnclick'");
        target.btnAdd = Utils.castView(btnAdd, R.id.adbl_btn_add, "field 'btnAdd'",Button.class);
        addButtonView = btnAdd;
        // Debouncing listeners drop rapid repeat clicks before forwarding to the activity.
        btnAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });

        View view = Utils.findRequiredView(source, R.id.adbl_iv_ischeck, "method 'setOnChecked'");
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnChecked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.adbl_rl_ring, "method 'setOnclick'");
        ringView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnclick(v);
            }
        });
    }
}
