/*
 * Binds ProductGroupPeopleDto entries into people_item rows. An entry without a head URL gets the
 * bundled default head image; otherwise Glide loads the URL. The leader label shows only when
 * IsTeam is 1. A null list gives zero rows.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.bean.ProductGroupPeopleDto;

import java.util.List;

/**
 * Members of a group buy: avatar and name; an empty entry is a free place and shows the default
 * head. The team leader is marked.
 */
public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.Holder> {
    Context context;
    List<ProductGroupPeopleDto> items;

    public PeopleAdapter(Context context, List<ProductGroupPeopleDto> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.people_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProductGroupPeopleDto item = items.get(position);
        // A null URL and an empty URL both count as a free place.
        if (item.HeadUrl == null || item.HeadUrl.length() == 0) {
            holder.ivHead.setImageResource(R.mipmap.default_pic_head);
        } else {
            Glide.with(context).load(item.HeadUrl).into(holder.ivHead);
        }
        holder.tvName.setText(item.Name);
        // Visibility is set both ways on every bind, so a reused leader row does not keep its
        // label.
        holder.tvLeader.setVisibility(item.IsTeam == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvLeader;

        Holder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.pi_iv_head);
            tvName = (TextView) view.findViewById(R.id.pi_tv_name);
            tvLeader = (TextView) view.findViewById(R.id.pi_tv_leader);
        }
    }
}
