/*
 * Connects the menu views of PersonMoreActivity to its setOnClick handler and later disconnects
 * them. The constructor looks up seventeen views by id in the given view tree, keeps each one in a
 * field, and gives each a debouncing click listener. Each listener forwards the clicked view to
 * target.setOnClick, where the view id picks the action. unbind releases the activity and the
 * views, and a second call to it throws.
 */
package com.drarizo.module.mine.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarizo.R;

public class PersonMoreActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind nulls it first and uses that to detect a
     * repeated call.
     */
    private PersonMoreActivity target;

    /**
     * One field per bound view, kept so that unbind can remove its listener; the order of fields
     * and lookups has no effect on behaviour.
     */
    private View collectView;
    private View footmarkView;
    private View myFriendView;
    private View xunzhangView;
    private View upView;
    private View animalView;
    private View breathView;
    private View drugBoxView;
    private View downloadView;
    private View updatePswView;
    private View updateAddressView;
    private View realNameView;
    private View auctionView;
    private View myEnjoyView;
    private View giftView;
    private View shopView;
    private View regOrderView;

    @UiThread
    public PersonMoreActivity_ViewBinding(PersonMoreActivity target) {
        // Uses the window's decor view as the search root, so each id only has to exist somewhere
        // in the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonMoreActivity_ViewBinding(final PersonMoreActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the id and the "method
        // 'setOnClick'" description, when the tree lacks the view, so a missing id fails at bind
        // time instead of as a lost click.
        view = Utils.findRequiredView(source, R.id.apm_ll_collect, "method 'setOnClick'");
        this.collectView = view;
        // DebouncingOnClickListener calls doClick only while its enabled flag is set, and it
        // re-enables the flag by posting to the main thread, so a fast double tap starts one
        // screen instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The argument is the clicked view itself, so the switch on getId in setOnClick
                // sees apm_ll_collect for this listener.
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apm_ll_footmark, "method 'setOnClick'");
        this.footmarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apc_ll_myfriend, "method 'setOnClick'");
        this.myFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        // Bound like the rest even though its case in setOnClick only breaks, so a tap passes
        // through debouncing and then does nothing.
        view = Utils.findRequiredView(source, R.id.apc_ll_xunzhang, "method 'setOnClick'");
        this.xunzhangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apc_ll_up, "method 'setOnClick'");
        this.upView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apm_ll_animal, "method 'setOnClick'");
        this.animalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apm_ll_breath, "method 'setOnClick'");
        this.breathView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apm_ll_drug_box, "method 'setOnClick'");
        this.drugBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apc_ll_download, "method 'setOnClick'");
        this.downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apm_ll_updatepsw, "method 'setOnClick'");
        this.updatePswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apm_ll_updateaddress, "method 'setOnClick'");
        this.updateAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        // A tap here runs the auditStatus check in setOnClick, which may start a network request
        // for a face token rather than open a screen directly.
        view = Utils.findRequiredView(source, R.id.apm_ll_realname, "method 'setOnClick'");
        this.realNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apc_ll_auction, "method 'setOnClick'");
        this.auctionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apc_ll_myenjoy, "method 'setOnClick'");
        this.myEnjoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apc_ll_gift, "method 'setOnClick'");
        this.giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apc_ll_shop, "method 'setOnClick'");
        this.shopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
        // A tap here leads to the presenter's server check, and a screen opens only if that check
        // passes.
        view = Utils.findRequiredView(source, R.id.apc_ll_regorder, "method 'setOnClick'");
        this.regOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setOnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The guard throws IllegalStateException on a repeated call before any view field, already
        // nulled by the first call, is dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the views means that even a partly finished unbind counts as done
        // for the guard.
        target = null;

        // Removing each listener drops the anonymous listener that captures target, so the view no
        // longer holds the activity, and nulling the field releases the view itself.
        collectView.setOnClickListener(null);
        collectView = null;
        footmarkView.setOnClickListener(null);
        footmarkView = null;
        myFriendView.setOnClickListener(null);
        myFriendView = null;
        xunzhangView.setOnClickListener(null);
        xunzhangView = null;
        upView.setOnClickListener(null);
        upView = null;
        animalView.setOnClickListener(null);
        animalView = null;
        breathView.setOnClickListener(null);
        breathView = null;
        drugBoxView.setOnClickListener(null);
        drugBoxView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        updatePswView.setOnClickListener(null);
        updatePswView = null;
        updateAddressView.setOnClickListener(null);
        updateAddressView = null;
        realNameView.setOnClickListener(null);
        realNameView = null;
        auctionView.setOnClickListener(null);
        auctionView = null;
        myEnjoyView.setOnClickListener(null);
        myEnjoyView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        shopView.setOnClickListener(null);
        shopView = null;
        regOrderView.setOnClickListener(null);
        // After this line every field is null, matching the state that the guard above checks
        // through target.
        regOrderView = null;
    }
}
