/*
 * Binds each ProductIntroduceVideo into an introduce_video_item row; RowAdapter inflates the rows
 * and calls bind once per row.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.drarizo.R;
import com.drarizo.bean.ProductIntroduceVideo;

import java.util.List;

/**
 * Introduction videos of a product: the cover image and the video address.
 */
public class IntroduceVideoAdapter extends RowAdapter<ProductIntroduceVideo> {

    public IntroduceVideoAdapter(Context context, List<ProductIntroduceVideo> items) {
        super(context, items, R.layout.introduce_video_item);
    }

    @Override
    protected void bind(View view, ProductIntroduceVideo item, int position) {
        // Glide loads the cover asynchronously with the adapter's context; the video address is
        // shown only as text.
        Glide.with(context).load(item.IntroduceIntroImageUrl).into((ImageView) view.findViewById(R.id.ivi_iv_cover));
        ((TextView) view.findViewById(R.id.ivi_tv_url)).setText(item.IntroduceVideoUrl);
    }
}
