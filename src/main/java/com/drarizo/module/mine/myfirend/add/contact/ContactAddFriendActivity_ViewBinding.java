/*
 * Finds the contact screen's RecyclerView and WaveSideBarView, failing if either is missing or of
 * another type, and stores them in the activity's fields. unbind clears those fields once and
 * throws if it is called again.
 */
package com.drarizo.module.mine.myfirend.add.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarizo.R;
import com.drarizo.common.widget.WaveSideBarView;

public class ContactAddFriendActivity_ViewBinding implements Unbinder {
  private ContactAddFriendActivity target;

  @UiThread
  public ContactAddFriendActivity_ViewBinding(ContactAddFriendActivity target) {
    // Falls back to the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddFriendActivity_ViewBinding(ContactAddFriendActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBarView = Utils.findRequiredViewAsType(source, R.id.side_view, "field 'mSideBarView'", WaveSideBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local before the field is nulled, so the view fields can still be
    // cleared on it.
    ContactAddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSideBarView = null;
  }
}
