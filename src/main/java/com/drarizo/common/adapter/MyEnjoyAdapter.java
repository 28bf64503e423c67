/*
 * RecyclerView adapter over MyEnjoyDto items, using the two_line_item layout; ViewHolder finds its
 * two TextViews once per inflation. updateItems either swaps in the given list or appends to the
 * current one, then redraws every row. onBindViewHolder writes the title and "description  end
 * time" and sets a new tap listener on each bind.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.MyEnjoyDto;
import com.drarizo.module.newenjoy.FeedBackDetailActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyDetailActivity;

import java.util.List;

/**
 * The user's trials: title, description and end time; a tap opens the feedback of a trial the user tries, else the trial's detail.
 */
public class MyEnjoyAdapter extends RecyclerView.Adapter<MyEnjoyAdapter.ViewHolder> {
    private Context context;
    private List<MyEnjoyDto> items;

    public MyEnjoyAdapter(Context context, List<MyEnjoyDto> items) {
        this.context = context;
        this.items = items;
    }

    /** A refresh takes the given list itself; otherwise its items are appended. */
    public void updateItems(boolean refreshed, List<MyEnjoyDto> list) {
        if (refreshed) {
            // After a refresh the adapter holds the caller's own list, so later appends also grow
            // that list.
            items = list;
        } else {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the context field is used only to start activities.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.two_line_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyEnjoyDto dto = items.get(position);
        holder.titleText.setText(dto.Title);
        // Two spaces separate the description from the end time.
        holder.detailText.setText(dto.Describe + "  " + dto.EndTimeText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only IsEnjoy 1 opens the feedback page; every other value opens the trial
                // detail. Both pages get NewProductEnjoyID.
                if (dto.IsEnjoy == 1) {
                    FeedBackDetailActivity.start(context, dto.NewProductEnjoyID);
                } else {
                    NewProductEnjoyDetailActivity.start(context, dto.NewProductEnjoyID);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView detailText;

        ViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tli_tv_title);
            detailText = (TextView) view.findViewById(R.id.tli_tv_detail);
        }
    }
}
