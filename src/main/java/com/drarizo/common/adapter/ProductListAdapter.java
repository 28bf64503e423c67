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
import com.drarizo.bean.ProductPageDto;

import java.util.List;

/**
 * Product rows of the list view of the product list.
 */
public class ProductListAdapter extends BaseAdapter {
    Context context;
    List<ProductPageDto> items;
    LayoutInflater inflater;

    public ProductListAdapter(Context context, List<ProductPageDto> items) {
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
            view = inflater.inflate(R.layout.product_list_item, null);
            holder.ivImage = (ImageView) view.findViewById(R.id.pli_iv_image);
            holder.tvName = (TextView) view.findViewById(R.id.pli_tv_name);
            holder.tvPrice = (TextView) view.findViewById(R.id.pli_tv_price);
            holder.tvPV = (TextView) view.findViewById(R.id.pli_tv_pv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProductPageDto item = items.get(position);
        Glide.with(context).load(item.ImageUrl).into(holder.ivImage);
        holder.tvName.setText(item.ProductName);
        holder.tvPrice.setText(String.valueOf(item.MemberPrice));
        holder.tvPV.setText(String.valueOf(item.PV));
        return view;
    }

    final class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;
        TextView tvPV;
    }
}
