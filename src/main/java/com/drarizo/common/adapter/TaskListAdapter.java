/*
 * Binds each task's name, message and score text into a row whose button reports the row's
 * position. The rows are a private copy of the given list, and setData swaps the contents of that
 * copy.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.CloudTaskDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Health-tree tasks: name, message and the state button; a tap on the button hands the row to
 * OnItemClickListener.
 */
public class TaskListAdapter extends RowAdapter<CloudTaskDto> {
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TaskListAdapter(Context context, List<CloudTaskDto> items) {
        super(context, new ArrayList<>(items), R.layout.item_tree_task);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not notify the list, so new rows show only after notifyDataSetChanged; data must not be
     * null, or addAll throws.
     */
    public void setData(List<CloudTaskDto> data) {
        items.clear();
        items.addAll(data);
    }

    @Override
    protected void bind(View view, CloudTaskDto item, final int position) {
        ((TextView) view.findViewById(R.id.itt_tv_name)).setText(item.TaskName);
        ((TextView) view.findViewById(R.id.itt_tv_msg)).setText(item.TaskMsg);
        TextView btn = view.findViewById(R.id.itt_tv_btn);
        // The button shows the task's score text.
        btn.setText(item.GetScore);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener gets the position only, not the task; with no listener set, a
                    // tap does nothing.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }
}
