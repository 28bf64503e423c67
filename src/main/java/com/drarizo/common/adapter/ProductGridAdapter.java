/*
 * BaseAdapter for product grid cells. setData swaps the list reference and redraws; null is
 * allowed and shows no cells. getView reuses convertView or inflates item_product_grid, writes the
 * name and a "¥"-prefixed price from FormatUtils.formatMoney, and loads the image with centre crop
 * and a placeholder. getItemId returns ProductID.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.utils.FormatUtils;

import java.util.List;

/**
 * The product cells of a grid (home, cart's guess-you-like, category lists): the picture, the name and the member
 * price of each product.
 */
public class ProductGridAdapter extends BaseAdapter {
    private final Context context;
    private List<ProductPageDto> products;

    public ProductGridAdapter(Context context, List<ProductPageDto> products) {
        this.context = context;
        this.products = products;
    }

    public void setData(List<ProductPageDto> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so setData(null) empties the grid and getItem and getView
        // are not called.
        return products == null ? 0 : products.size();
    }

    @Override
    public ProductPageDto getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the product's ProductID, not the position.
        return products.get(position).ProductID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false);
        ProductPageDto product = products.get(position);
        ((TextView) view.findViewById(R.id.ipg_tv_name)).setText(product.ProductName);
        ((TextView) view.findViewById(R.id.ipg_tv_price)).setText("¥" + FormatUtils.formatMoney(product.MemberPrice));
        // Shows the placeholder while the image loads; centerCrop fills the cell. The URL path is
        // the same one the order detail rows use.
        Glide.with(context).load(BaseApplication.buildImgServiceUrl() + "upload/pi/N5/" + product.ImageUrl)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.product_placeholder))
                .into((ImageView) view.findViewById(R.id.ipg_iv_image));
        return view;
    }
}
