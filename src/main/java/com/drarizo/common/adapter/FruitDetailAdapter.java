package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.MobilePersonFruitDetailDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Health-tree fruit records: fruit type, time and balance.
 */
public class FruitDetailAdapter extends RowAdapter<MobilePersonFruitDetailDto> {

    public FruitDetailAdapter(Context context, List<MobilePersonFruitDetailDto> items) {
        super(context, new ArrayList<>(items), R.layout.item_tree_detail);
    }

    /**
     * clear true replaces the rows, false appends the next page.
     */
    public void addData(boolean clear, List<MobilePersonFruitDetailDto> data) {
        if (clear) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View view, MobilePersonFruitDetailDto item, int position) {
        ((TextView) view.findViewById(R.id.itd_tv_name)).setText(item.FruitTypeStr);
        ((TextView) view.findViewById(R.id.itd_tv_time)).setText(item.GetTimeText);
        ((TextView) view.findViewById(R.id.itd_tv_value)).setText(item.Balance);
    }
}
