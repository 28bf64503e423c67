/*
 * Wraps CollectRowAdapter for classroom videos and keeps its own listener interfaces. Each of
 * these interfaces is adapted to the base listener by a method reference. The item fields are
 * mapped through the base's hooks.
 */
package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageCollectClassroomBean;

import java.util.List;

/**
 * Collected classroom videos.
 */
public class CollectClassroomAdapter extends CollectRowAdapter<PageCollectClassroomBean> {

    public interface CollectClickListener {
        void onCollectClick(long collectId);
    }

    public interface PositionClickListener {
        void onPositionClick(int position);
    }

    public CollectClassroomAdapter(Context context, List<PageCollectClassroomBean> items, CollectClickListener deleteListener) {
        // The method reference turns the classroom delete listener into the base's
        // OnItemDeleteListener. The collect id is passed through unchanged.
        super(context, items, deleteListener::onCollectClick);
    }

    public void setPositionClickListener(PositionClickListener checkListener) {
        // This adapts the position callback to the base check listener. The box reports its row
        // position only while edit mode shows it.
        setCheckListener(checkListener::onPositionClick);
    }

    public void setCheckable(boolean editMode) {
        setEditMode(editMode);
    }

    public void setItems(List<PageCollectClassroomBean> items) {
        // Swaps the list without a redraw. Unlike updateItems, it does not call
        // notifyDataSetChanged.
        this.items = items;
    }

    public void updateItems(boolean refreshed, List<PageCollectClassroomBean> items) {
        updateList(refreshed, items);
    }

    @Override
    protected long collectIdOf(PageCollectClassroomBean item) {
        return item.CollectID;
    }

    @Override
    protected boolean isChecked(PageCollectClassroomBean item) {
        return item.IsChecked;
    }

    @Override
    protected String imageUrlOf(PageCollectClassroomBean item) {
        return item.IntroImageUrl;
    }

    @Override
    protected String titleOf(PageCollectClassroomBean item) {
        return item.SecondaryTitle;
    }

    @Override
    protected String subtitleOf(PageCollectClassroomBean item) {
        return item.Introduce;
    }
}
