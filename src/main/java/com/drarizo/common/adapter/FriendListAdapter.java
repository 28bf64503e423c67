/*
 * Backs a ListView of friends with a list the caller owns; updateFriends changes that same list in
 * place. Each getView call binds one FriendDto into a reused or newly inflated row, which must be
 * a SwipeListLayout. On every bind it sets the swipe listener and both button listeners again, so
 * a reused row acts on the friend it now shows. Opening a row adds it to the shared openedLayouts
 * set, and any other status removes it. Button taps close the row with animation and then pass to
 * the caller's listeners; the adapter never removes a friend itself.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.bean.FriendDto;
import com.drarizo.common.widget.SwipeListLayout;

import java.util.List;
import java.util.Set;

/**
 * My friends: avatar, remark name (or mobile) and mobile; a row swiped open shows the remark and
 * delete buttons, and the open rows are kept in the caller's set so it can close them.
 */
public class FriendListAdapter extends BaseAdapter {

    public interface OnFriendDeleteListener {
        void onFriendDelete(long friendId, long myId, long friendPersonId);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    private final Context context;
    private final List<FriendDto> friends;
    private final Set<SwipeListLayout> openedLayouts;
    private final OnFriendDeleteListener deleteListener;
    private final OnDeleteClickListener remarkListener;

    public FriendListAdapter(Context context, List<FriendDto> friends, Set<SwipeListLayout> openedLayouts,
                             OnFriendDeleteListener deleteListener, OnDeleteClickListener remarkListener) {
        this.context = context;
        this.friends = friends;
        this.openedLayouts = openedLayouts;
        this.deleteListener = deleteListener;
        this.remarkListener = remarkListener;
    }

    /**
     * refresh true replaces the rows, false appends the page.
     */
    public void updateFriends(boolean refresh, List<FriendDto> page) {
        // Clearing works on the caller's own list, since the adapter keeps that reference: after
        // refresh with a page of three, exactly three rows remain.
        if (refresh) {
            friends.clear();
        }
        friends.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, not any value taken from the friend.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.friend_list_item, parent, false);
        }
        final FriendDto friend = friends.get(position);
        // The root of friend_list_item must be a SwipeListLayout, or this cast throws
        // ClassCastException.
        final SwipeListLayout swipe = (SwipeListLayout) view;
        // Replaces the listener a reused row carried before, so the set tracks row views and not
        // friends.
        swipe.setOnSwipeStatusListener((layout, status) -> {
            if (status == SwipeListLayout.Status.Open) {
                openedLayouts.add(layout);
            } else {
                openedLayouts.remove(layout);
            }
        });
        // A null or empty remark falls back to the mobile, which then appears in both the name and
        // mobile lines.
        boolean hasRemark = friend.RemarkName != null && !friend.RemarkName.isEmpty();
        ((TextView) view.findViewById(R.id.fli_tv_name)).setText(hasRemark ? friend.RemarkName : friend.Mobile);
        ((TextView) view.findViewById(R.id.fli_tv_mobile)).setText(friend.Mobile);
        Glide.with(context).load(friend.HeadUrl).into((ImageView) view.findViewById(R.id.fli_iv_head));
        view.findViewById(R.id.fli_btn_remark).setOnClickListener(v -> {
            // Closes the row with animation before handing the position to the caller, so the row
            // does not stay swiped open.
            swipe.setStatus(SwipeListLayout.Status.Close, true);
            remarkListener.onDeleteClick(position);
        });
        view.findViewById(R.id.fli_btn_delete).setOnClickListener(v -> {
            swipe.setStatus(SwipeListLayout.Status.Close, true);
            // The arguments map in order to friendId, myId and friendPersonId: FriendID, then
            // PersonID, then FriendPersonID.
            deleteListener.onFriendDelete(friend.FriendID, friend.PersonID, friend.FriendPersonID);
        });
        return view;
    }
}
