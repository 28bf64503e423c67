/*
 * Cloud-doctor chat entrances, one row each. They reuse the peer row layout,
 * item_cloud_doctor_peer, and show only each entrance's name.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.moor.imkf.model.entity.ScheduleConfig;

import java.util.List;

/**
 * Cloud-doctor chat schedule entrances, one name a row.
 */
public class EntranceAdapter extends RowAdapter<ScheduleConfig.EntranceNodeBean.EntrancesBean> {

    public EntranceAdapter(Context context, List<ScheduleConfig.EntranceNodeBean.EntrancesBean> items) {
        // This is the same layout and name view id as CloudHealthAdapter, so both lists look
        // alike.
        super(context, items, R.layout.item_cloud_doctor_peer);
    }

    @Override
    protected void bind(View view, ScheduleConfig.EntranceNodeBean.EntrancesBean item, int position) {
        ((TextView) view.findViewById(R.id.icdp_tv_name)).setText(item.getName());
    }
}
