package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.MobilePersonScoreDetailDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Health-tree score records: task name, time and the score gained.
 */
public class ScoreDetailAdapter extends RowAdapter<MobilePersonScoreDetailDto> {

    public ScoreDetailAdapter(Context context, List<MobilePersonScoreDetailDto> items) {
        super(context, new ArrayList<>(items), R.layout.item_tree_detail);
    }

    /**
     * clear true replaces the rows, false appends the next page.
     */
    public void addData(boolean clear, List<MobilePersonScoreDetailDto> data) {
        if (clear) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View view, MobilePersonScoreDetailDto item, int position) {
        ((TextView) view.findViewById(R.id.itd_tv_name)).setText(item.TaskName);
        ((TextView) view.findViewById(R.id.itd_tv_time)).setText(item.GetTimeText);
        ((TextView) view.findViewById(R.id.itd_tv_value)).setText("+" + item.Score);
    }
}
