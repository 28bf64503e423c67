/*
 * Flattens the groups a subclass describes into one RecyclerView position range. getItemCount adds
 * up each group's size: an optional header, the children and an optional footer. locate walks the
 * groups again to turn a flat position into a row kind, a group index and a child index.
 * getItemViewType and onBindViewHolder both go through locate, so each call walks the groups from
 * the start. Subclasses supply counts, layouts and binding; this class wires header and child taps
 * to the optional listeners. refresh redraws every row, so call it after the subclass data
 * changes.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A RecyclerView of groups: each group is a header row (when the group is selectable), its child
 * rows, and a footer row (when its children are selectable), laid out one after another.
 */
public abstract class GroupedListAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Row kinds stay below 10 so that a child's view type can carry its child type in the tens.
     */
    static final int TYPE_HEADER = 1;
    static final int TYPE_CHILD = 2;
    static final int TYPE_FOOTER = 3;

    public interface OnGroupItemClickListener {
        void onGroupItemClick(GroupedListAdapter adapter, CommonViewHolder holder, int groupIndex);
    }

    public interface OnChildItemClickListener {
        void onChildItemClick(GroupedListAdapter adapter, CommonViewHolder holder, int groupIndex, int childIndex);
    }

    protected final Context context;
    private OnGroupItemClickListener groupItemClickListener;
    private OnChildItemClickListener childItemClickListener;

    public GroupedListAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract int getChildType(int groupPosition);

    /** Whether the group has a header row. */
    public abstract boolean isGroupSelectable(int groupPosition);

    /** Whether the group has a footer row. */
    public abstract boolean isChildSelectable(int groupPosition);

    public abstract int getGroupLayoutId(int viewType);

    public abstract int getChildLayoutId(int viewType);

    public abstract void onBindGroupViewHolder(CommonViewHolder holder, int groupPosition);

    public abstract void onBindGroupFooterViewHolder(CommonViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(CommonViewHolder holder, int groupPosition, int childPosition);

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        groupItemClickListener = listener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        childItemClickListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** The row's kind, its group and (for a child) its index in the group. */
    int[] locate(int position) {
        // Subtracts group sizes until the position falls inside a group. Example: group 0 has a
        // header, 2 children and a footer (size 4); group 1 has a header and 3 children. Position
        // 5 becomes 1 inside group 1; that is not 0, so child = 1 - 1 = 0 and the result is
        // {CHILD, 1, 0}. A position past the last group throws IndexOutOfBoundsException.
        for (int group = 0; group < getGroupCount(); group++) {
            int size = groupSize(group);
            if (position < size) {
                if (isGroupSelectable(group) && position == 0) {
                    return new int[]{TYPE_HEADER, group, -1};
                }
                int child = position - (isGroupSelectable(group) ? 1 : 0);
                // Any slot after the children is the footer; it exists only when isChildSelectable
                // counted it in groupSize.
                return child < getChildCount(group) ? new int[]{TYPE_CHILD, group, child} : new int[]{TYPE_FOOTER, group, -1};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    private int groupSize(int group) {
        // The two flags each add one row: isGroupSelectable adds the header and isChildSelectable
        // adds the footer.
        return (isGroupSelectable(group) ? 1 : 0) + getChildCount(group) + (isChildSelectable(group) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += groupSize(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        // A child's view type is 2 + 10 × childType, so childType 3 gives 32; headers and footers
        // keep 1 and 3.
        return row[0] == TYPE_CHILD ? TYPE_CHILD + 10 * getChildType(row[1]) : row[0];
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decoding 32 gives 32 % 10 == 2, so it calls getChildLayoutId(3). Headers and footers
        // pass their raw kind (1 or 3) to getGroupLayoutId, so the subclass tells them apart by
        // that value.
        int layout = viewType % 10 == TYPE_CHILD ? getChildLayoutId(viewType / 10) : getGroupLayoutId(viewType);
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        // The click lambdas capture the indices found at bind time. Each lambda reads its listener
        // field only when tapped, so a listener set after binding still receives taps.
        final int[] row = locate(position);
        if (row[0] == TYPE_HEADER) {
            onBindGroupViewHolder(holder, row[1]);
            holder.itemView.setOnClickListener(v -> {
                if (groupItemClickListener != null) {
                    groupItemClickListener.onGroupItemClick(this, holder, row[1]);
                }
            });
        } else if (row[0] == TYPE_CHILD) {
            onBindChildViewHolder(holder, row[1], row[2]);
            holder.itemView.setOnClickListener(v -> {
                if (childItemClickListener != null) {
                    childItemClickListener.onChildItemClick(this, holder, row[1], row[2]);
                }
            });
        } else {
            // Footers get no click listener. Footers have their own view type, so their holders
            // are never reused from header or child rows.
            onBindGroupFooterViewHolder(holder, row[1]);
        }
    }
}
