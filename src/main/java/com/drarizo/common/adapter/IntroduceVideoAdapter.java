package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.drarizo.R;
import com.drarizo.bean.ProductIntroduceVideo;

import java.util.List;

/**
 * Introduction videos of a product: the cover image and the video address.
 */
public class IntroduceVideoAdapter extends BaseAdapter {
    Context context;
    List<ProductIntroduceVideo> items;
    LayoutInflater inflater;

    public IntroduceVideoAdapter(Context context, List<ProductIntroduceVideo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.introduce_video_item, null);
            holder.ivCover = (ImageView) view.findViewById(R.id.ivi_iv_cover);
            holder.tvUrl = (TextView) view.findViewById(R.id.ivi_tv_url);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProductIntroduceVideo item = items.get(position);
        Glide.with(context).load(item.IntroduceIntroImageUrl).into(holder.ivCover);
        holder.tvUrl.setText(item.IntroduceVideoUrl);
        return view;
    }

    final class ViewHolder {
        ImageView ivCover;
        TextView tvUrl;
    }
}
