/*
 * Connects RelateCustomerListActivity's four view fields to its layout and sends the delete icon's
 * clicks to setOnNickNameClick. The one-argument constructor searches the window's decor view, and
 * each lookup fails when the id is missing or the view has the wrong type. The delete view is kept
 * so unbind can remove its listener. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.drarizo.module.mine.personsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RelateCustomerListActivity_ViewBinding implements Unbinder {
    private RelateCustomerListActivity target;
    /**
     * The same view as ivDelete, held here so unbind can still detach its click listener after the
     * target's fields are nulled.
     */
    private View viewDelete;

    @UiThread
    public RelateCustomerListActivity_ViewBinding(RelateCustomerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelateCustomerListActivity_ViewBinding(final RelateCustomerListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.asma_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mlvFriendData = Utils.findRequiredViewAsType(source, R.id.asma_mlv_friend, "field 'mlvFriendData'", MyListView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.as_et_searchtext, "field 'etSearch'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.as_img_delete, "field 'ivDelete' and method 'setOnNickNameClick'");
        target.ivDelete = Utils.castView(view, R.id.as_img_delete, "field 'ivDelete'", ImageView.class);
        viewDelete = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset posted to
        // the main thread runs, so a quick double tap reloads only once.
        viewDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOnNickNameClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RelateCustomerListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mlvFriendData = null;
        target.etSearch = null;
        target.ivDelete = null;

        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
