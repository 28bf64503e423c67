package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;

import java.util.List;

/**
 * Products matching the typed keyword, one name per row.
 */
public class ProductSearchAdapter extends BaseAdapter {
    Context context;
    List<ProductPageDto> items;
    LayoutInflater inflater;
    String keyword;

    public ProductSearchAdapter(Context context, List<ProductPageDto> items) {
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
            view = inflater.inflate(R.layout.product_search_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.psi_tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProductPageDto item = items.get(position);
        holder.tvName.setText(item.ProductName);
        return view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    final class ViewHolder {
        TextView tvName;
    }
}
