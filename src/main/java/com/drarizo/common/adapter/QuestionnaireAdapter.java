/*
 * Supplies an expandable list of questionnaires in which every group lists the questionnaires
 * stored under key 1. Each child row shows the title, a finished icon, and either an ended label
 * or the finish count; tapping an open questionnaire's row starts its detail screen with its id as
 * text. Rows are recycled through a ChildViewHolder kept as the view's tag, so each bind sets the
 * text colour, enabled state and icon visibility again rather than relying on what an earlier row
 * left behind.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarizo.R;
import com.drarizo.bean.QuestionnaireDto;
import com.drarizo.common.widget.MyExpandableListView;
import com.drarizo.module.home.questionnairedetail.QuestionnaireDetailActivity;
import com.drarizo.utils.MoneyUtils;

import java.util.List;
import java.util.Map;

public class QuestionnaireAdapter extends BaseExpandableListAdapter {

    Context context;
    List<Short> groups;
    Map<Short, List<QuestionnaireDto>> childrenByGroup;

    public QuestionnaireAdapter(Context context, List<Short> groups, Map<Short, List<QuestionnaireDto>> childrenByGroup){
        this.groups = groups;
        this.context = context;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored; a missing key 1 or an out-of-range childPosition makes this
        // throw.
        return childrenByGroup.get((short)1).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Inflates only when no row view is offered; otherwise the holder stored as its tag is
        // reused, and parent must be a MyExpandableListView for the cast below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.questionnaire_item,null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // While the parent list's skipChildUpdate flag is set, the row is returned unchanged.
        if (((MyExpandableListView)parent).skipChildUpdate){
            return convertView;
        }

        final QuestionnaireDto questionnaire = (QuestionnaireDto) getChild(groupPosition, childPosition);
        if(questionnaire != null){
            holder.etTitle.setText(questionnaire.Title);
            // IsEnd 1 shows the ended text in the tips colour and disables the layout; a disabled
            // view does not perform clicks, so the listener set below does not open the detail
            // screen.
            if(questionnaire.IsEnd == 1){
                holder.tvFinishcount.setText(context.getString(R.string.questionnaire_over));
                holder.tvFinishcount.setTextColor(context.getResources().getColor(R.color.color_tips));
                holder.rlQuestionnair.setEnabled(false);
            }else {
                // The ended branch sets colour and enabled state, so this branch restores both for
                // a recycled row.
                holder.tvFinishcount.setText(MoneyUtils.toText(questionnaire.FinishCount));
                holder.tvFinishcount.setTextColor(holder.defaultFinishColors);
                holder.rlQuestionnair.setEnabled(true);
            }
            // IsFinish 1 shows the icon; any other value uses GONE, which also frees its space.
            if(questionnaire.IsFinish == 1){
                holder.ivIsfinish.setVisibility(View.VISIBLE);
            }else {
                holder.ivIsfinish.setVisibility(View.GONE);
            }
            // Recreated on every bind so the captured questionnaire matches the row's current
            // item.
            holder.rlQuestionnair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionnaireDetailActivity.start(context, MoneyUtils.toText(questionnaire.QuestionnaireID));
                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Ignores groupPosition, so every group reports the same number of questionnaires.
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
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The header is a fixed layout with no data bound to it.
            convertView = View.inflate(context, R.layout.questionnairegroup_item, null);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable list items; taps reach only the layout's own click listener.
        return false;
    }

    static class ChildViewHolder{
        @BindView(R.id.qi_tv_title) TextView etTitle;
        @BindView(R.id.qi_iv_isfinish) ImageView ivIsfinish;
        @BindView(R.id.qi_tv_finishcount)TextView tvFinishcount;
        @BindView(R.id.qi_rl_questionnaire)
        RelativeLayout rlQuestionnair;
        /**
         * Read right after binding, before any bind changes the colour, so it holds the layout's
         * own colours used to restore an open questionnaire's row.
         */
        ColorStateList defaultFinishColors;
        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultFinishColors = tvFinishcount.getTextColors();
        }
    }

    static class EmptyQuestionnaireHolder{
    }
}
