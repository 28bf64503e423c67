/*
 * Binds DrugBoxAddActivity's list and product-name views, and routes clicks on the name field, the
 * add-time button and the save button to its setOnclick. The one-argument constructor searches
 * from the window's decor view. The three clicked views are kept in fields so unbind can remove
 * their listeners. unbind also nulls the activity's fields and its own reference, and throws
 * IllegalStateException if called twice.
 */
package com.drarizo.module.mine.drugbox.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;

public class DrugBoxAddActivity_ViewBinding
        implements Unbinder {
    private DrugBoxAddActivity target;
    
    private View view2131296651;
    private View view2131296646;
    private View view2131296647;
    
    @UiThread
    public DrugBoxAddActivity_ViewBinding(DrugBoxAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public DrugBoxAddActivity_ViewBinding(final DrugBoxAddActivity target, View source) {
        this.target = target;
        
        target.mlvData = Utils.findRequiredViewAsType(source, R.id.adba_mlv_data, "field 'mlvData'", MyListView.class);
        // The product-name view is both bound to a field and given a click listener, so its
        // description names both.
        View view = Utils.findRequiredView(source, R.id.adba_tv_productname, "field 'tvProductName' and method 'setOnclick'");
        target.tvProductName = Utils.castView(view, R.id.adba_tv_productname, "field 'tvProductName'", TextView.class);
        view2131296651 = view;
        // Each listener passes the clicked view to setOnclick, which tells the three sources apart
        // by id; Butter Knife's debouncing ignores a second click that arrives before the first
        // one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.adba_btn_addtime, "method 'setOnclick'");
        view2131296646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.adba_btn_save, "method 'setOnclick'");
        view2131296647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnclick(p0);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        DrugBoxAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.mlvData = null;
        target.tvProductName = null;

        // Listeners are cleared so the views stop referencing the activity after unbinding.
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
    }
}
