/*
 * Feeds an expandable list in which each group is an AlarmClockGroup and its children are the
 * DrugBox entries mapped under that group's ID. Rows are recycled through holders kept in each
 * row's tag. Delete and reminder taps change no data here; they report positions to the three
 * listeners, and new lists reach the adapter only through updateData.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarizo.R;
import com.drarizo.bean.AlarmClockGroup;
import com.drarizo.bean.DrugBox;
import com.drarizo.common.widget.MyExpandableListView;
import com.drarizo.utils.MoneyUtils;

import java.util.List;
import java.util.Map;

public class DrugListAdapter extends BaseExpandableListAdapter {

    public interface GroupDeleteListener {
        public void onGroupDelete(int groupPostion);
    }

    public interface ChildDeleteListener {
        public void onChildDelete(int groupPosition, int childPosition);
    }

    public interface RemindToggleListener {
        public void onRemindToggle(int groupPosition, int childPosition, short remind);
    }

    /**
     * Each listener is called without a null check when its icon is tapped, so all three must be
     * given.
     */
    public DrugListAdapter(Context context, List<AlarmClockGroup> groups, Map<Integer, List<DrugBox>> childBoxes, GroupDeleteListener groupListener, ChildDeleteListener childListener, RemindToggleListener remindListener) {
        this.groups = groups;
        this.childBoxes = childBoxes;
        this.context = context;
        this.groupListener = groupListener;
        this.childListener = childListener;
        this.remindListener = remindListener;
    }

    List<AlarmClockGroup> groups;
    Map<Integer, List<DrugBox>> childBoxes;
    Context context;
    GroupDeleteListener groupListener;
    ChildDeleteListener childListener;
    RemindToggleListener remindListener;

    /**
     * Only swaps the references; nothing here asks the list to redraw, so the caller must trigger
     * that.
     */
    public void updateData(List<AlarmClockGroup> data, Map<Integer, List<DrugBox>> childData) {
        groups = data;
        childBoxes = childData;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {

        // Children are looked up by group ID, not by position: group position 2 with ID 17 reads
        // childBoxes.get(17), so every group's ID needs a list in the map.
        AlarmClockGroup group = groups.get(groupPosition);

        int groupId = group.ID;
        List<DrugBox> boxes = childBoxes.get(groupId);

        final DrugBox child = boxes.get(childPosition);

        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions double as IDs, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        ChildViewHolder holder;
        // The holder kept in the tag spares a recycled row its view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.drug_child_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        //列表要求跳过时不更新子布局的数据
        MyExpandableListView listView = (MyExpandableListView) parent;
        // The parent must be a MyExpandableListView for this cast to work; while isDraging is set,
        // the row is returned still showing whatever it held before.
        if (listView.isDraging) return convertView;

        final DrugBox child = (DrugBox) getChild(groupPosition, childPosition);

        if (child != null) {
            holder.tvDosage.setText(child.Dosage);

            //24*60
            holder.tvTime.setText(MoneyUtils.formatTimePart(String.valueOf(child.RemindHour)) + ":" + MoneyUtils.formatTimePart(String.valueOf(child.RemindMinute)));

            // The click handlers capture this bind's positions, and rebinding a recycled row
            // replaces them with the new ones.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    childListener.onChildDelete(groupPosition, childPosition);
                }
            });
            // IsRemind 1 shows the selected clock icon; any other value shows the normal one.
            if (child.IsRemind == 1)
                holder.ivRemind.setImageResource(R.mipmap.medicine_list_ic_clock_selected);
            else
                holder.ivRemind.setImageResource(R.mipmap.medicine_list_ic_clock_normal);

            holder.tvUnit.setText(" " + child.Unit);

            // The tag keeps the flag as it was at bind time. The handler reads it back as a Short
            // and reports the opposite value, so 1 becomes 0 and anything else becomes 1, and the
            // listener is left to apply the change.
            holder.ivRemind.setTag(child.IsRemind);
            holder.ivRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    short remind = (short) view.getTag();
                    if (remind == 1) remind = 0;
                    else remind = 1;

                    remindListener.onRemindToggle(groupPosition, childPosition, remind);
                }
            });

        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Uses the same ID lookup as getChild; the count is the size of the mapped list.
        AlarmClockGroup group = groups.get(groupPosition);
        int groupId = group.ID;

        List<DrugBox> boxes = childBoxes.get(groupId);

        return boxes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.drug_group_item, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        AlarmClockGroup group = null;
        // With no groups nothing is bound, so the row keeps its earlier text and listener.
        if (groups.size() > 0) group = groups.get(groupPosition);
        if (group != null) {
            holder.tvProductName.setText(group.ProductName);
            holder.ivDelAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    groupListener.onGroupDelete(groupPosition);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * ButterKnife.bind fills the annotated fields from the inflated row, so each holder is built
     * right after inflation.
     */
    static class GroupViewHolder {
        @BindView(R.id.dgi_tv_productname)
        TextView tvProductName;

        @BindView(R.id.dgi_iv_del)
        ImageView ivDelAll;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the child-row views; tvUnit is given a leading space, so a unit of mg shows as " mg".
     */
    static class ChildViewHolder {
        @BindView(R.id.dci_tv_dosage)
        TextView tvDosage;
        @BindView(R.id.dci_tv_time)
        TextView tvTime;
        @BindView(R.id.dci_tv_unit)
        TextView tvUnit;
        @BindView(R.id.dci_iv_remind)
        ImageView ivRemind;
        @BindView(R.id.dci_iv_del)
        ImageView ivDel;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
