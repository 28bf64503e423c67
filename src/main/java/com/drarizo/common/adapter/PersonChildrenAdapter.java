/*
 * Feeds an expandable list of children's records in which every group shows the same child list,
 * the one stored under key 1 in the map, so groupPosition never affects child rows. Each child row
 * reuses a ChildViewHolder kept as the row's tag, shows name, sex and birthday, and reports name
 * focus, sex taps and birthday taps with the child's position to listeners set from outside. The
 * editable and shortDateFormat flags are read each time a row is bound, so they should be set
 * before rows are drawn or the list redrawn afterwards. The three listeners must be set before any
 * row can gain focus or be tapped.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarizo.R;
import com.drarizo.bean.MobilePersonChildren;
import com.drarizo.common.widget.MyExpandableListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PersonChildrenAdapter extends BaseExpandableListAdapter {

    Context mContext;
    List<Short> groups;
    /**
     * Only the list under key (short)1 is ever read; other keys and values have no effect.
     */
    Map<Short, List<MobilePersonChildren>> childrenByGroup;
    NameFocusListener nameFocusListener;
    SexClickListener sexClickListener;
    BirthdayClickListener birthdayClickListener;

    public PersonChildrenAdapter(Context context, List<Short> groups, Map<Short, List<MobilePersonChildren>> childrenByGroup){
        this.groups = groups;
        this.mContext = context;
        this.childrenByGroup = childrenByGroup;
    }

    /**
     * 儿童因与否可编辑
     */
    boolean editable;
    /**
     * Applied on the next getChildView call; rows already on screen keep their enabled state until
     * they are bound again.
     */
    public void setEditable(boolean editable){
        this.editable = editable;
    }
    /**
     * 生日是否为短日期格式
     */
    boolean shortDateFormat;
    /**
     * true expects Birthday as yyyy.MM.dd; false expects a full yyyy-MM-dd HH:mm:ss.SSS timestamp.
     */
    public void setShortDateFormat(boolean shortDateFormat){
        this.shortDateFormat = shortDateFormat;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored; if the map has no entry for key 1 this dereferences null, and
        // a childPosition outside the list throws IndexOutOfBoundsException.
        return childrenByGroup.get((short)1).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id; hasStableIds returns false, so the list does not rely on
        // it across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.children_item,null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // parent must be a MyExpandableListView or this cast throws; while isDraging is set the
        // row keeps whatever it last showed, and a freshly inflated row stays unfilled.
        if (((MyExpandableListView)parent).isDraging){
            return convertView;
        }

        // Both branches set all three views because a recycled row keeps the enabled state from
        // its previous bind.
        if (editable){
            holder.etChildrenname.setEnabled(true);
            holder.tvChildrensex.setEnabled(true);
            holder.tvChildrenbirthday.setEnabled(true);
        }else {
            holder.etChildrenname.setEnabled(false);
            holder.tvChildrensex.setEnabled(false);
            holder.tvChildrenbirthday.setEnabled(false);
        }

        MobilePersonChildren children = (MobilePersonChildren) getChild(groupPosition, childPosition);
        if(children != null){
            holder.etChildrenname.setText(children.ChildrenName);
            // The listener is replaced on every bind so the captured childPosition matches the
            // row's current child; only gaining focus is reported.
            holder.etChildrenname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        nameFocusListener.onNameFocus(childPosition, v);
                    }
                }
            });
            // Sex 1 shows 男; every other value, including 0, shows 女.
            if (children.Sex == 1){
                holder.tvChildrensex.setText("男");
            }  else {
                holder.tvChildrensex.setText("女");
            }
            holder.tvChildrensex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sexClickListener.onSexClick(childPosition, v);
                }
            });
            // In short mode Birthday must already be yyyy.MM.dd; a parse failure shows the
            // stored text as is.
            if (shortDateFormat){
                // SimpleDateFormat is lenient by default, so 2015.03.07 comes back unchanged while
                // 2015.13.01 rolls over and shows 2016.01.01.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                try {
                    Date date = sdf.parse(children.Birthday);
                    holder.tvChildrenbirthday.setText(sdf.format(date));
                } catch (ParseException e) {
                    holder.tvChildrenbirthday.setText(children.Birthday);
                }
            }else {
                // Parses the full timestamp and shows only the date, e.g. 2010-05-20 08:30:00.000
                // becomes 2010.05.20; a null Birthday throws at the equals call rather than
                // reaching the catch.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                try {
                    Date date;
                    if(!children.Birthday.equals("0001-01-01 00:00:00.000")){
                        date = sdf.parse(children.Birthday);
                    }else {
                        // Exactly 0001-01-01 00:00:00.000 is not parsed; the current date is shown
                        // instead.
                        date = new Date(System.currentTimeMillis());
                    }
                    // The parse pattern is swapped for the display pattern only after parsing
                    // succeeded.
                    sdf = new SimpleDateFormat("yyyy.MM.dd");
                    holder.tvChildrenbirthday.setText(sdf.format(date));
                } catch (ParseException e) {
                    holder.tvChildrenbirthday.setText(children.Birthday);
                }
            }
            holder.tvChildrenbirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    birthdayClickListener.onBirthdayClick(childPosition, v);
                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Ignores groupPosition, so each group reports the same child count.
        return childrenByGroup.get((short)1).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // Groups only decide how many headers appear; their values are never drawn.
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The header is a fixed layout with no data bound; groupPosition and isExpanded are
            // not used.
            convertView = View.inflate(mContext, R.layout.childrengroup_item, null);
        }
        return convertView;
    }

    /**
     * 名字输入框焦点改变监听器
     */
    public interface NameFocusListener{
        void onNameFocus(int childPosition, View v);
    }

    /**
     * Called from each row's focus handler without a null check, so it must be set before a name
     * field can gain focus.
     */
    public void setNameFocusListener(NameFocusListener nameFocusListener){
        this.nameFocusListener = nameFocusListener;
    }

    /**
     * 性别控件点击监听器
     */
    public interface SexClickListener{
        void onSexClick(int childPosition, View v);
    }

    /**
     * Used by every sex tap; it must be set before the rows can be tapped.
     */
    public void setSexClickListener(SexClickListener sexClickListener){
        this.sexClickListener = sexClickListener;
    }

    /**
     * 生日控件点击监听器
     */
    public interface BirthdayClickListener{
        void onBirthdayClick(int childPosition, View v);
    }

    /**
     * Used by every birthday tap; it must be set before the rows can be tapped.
     */
    public void setBirthdayClickListener(BirthdayClickListener birthdayClickListener){
        this.birthdayClickListener = birthdayClickListener;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; they react only through the listeners on
        // their own views.
        return false;
    }

    /**
     * One holder per inflated row, stored as the row's tag; ButterKnife.bind fills the three view
     * fields by id.
     */
    static class ChildViewHolder{
        @BindView(R.id.ci_et_childrenname) EditText etChildrenname;
        @BindView(R.id.ci_tv_childrensex) TextView tvChildrensex;
        @BindView(R.id.ci_tv_childrenbirthday)TextView tvChildrenbirthday;
        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyPersonHolder{
    }
}
