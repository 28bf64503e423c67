/*
 * Binds PageMallOrderDetailDto lines into order_detail_item rows through Holder. isNormalOrder is
 * fixed when the adapter is built, and the two-argument constructor sets it to true. Each bind
 * loads the image from the image service, writes name, price and quantity, and shows the PV block
 * only for normal orders. The gift label shows only when IsGift is 1.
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
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.PageMallOrderDetailDto;

import java.util.List;

/**
 * Product lines of an order (detail, return and VIP-return screens): image, name, price, quantity
 * and, for normal orders, the PV; gifts are marked.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.Holder> {
    Context context;
    List<PageMallOrderDetailDto> items;
    boolean isNormalOrder;

    public OrderDetailAdapter(Context context, List<PageMallOrderDetailDto> items) {
        this(context, items, true);
    }

    public OrderDetailAdapter(Context context, List<PageMallOrderDetailDto> items, boolean isNormalOrder) {
        this.context = context;
        this.items = items;
        this.isNormalOrder = isNormalOrder;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.order_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PageMallOrderDetailDto item = items.get(position);
        // The image URL is the image-service base, then "upload/pi/N5/", then ImageUrl, the same
        // path the product grid and list adapters use.
        Glide.with(context).load(BaseApplication.buildImgServiceUrl() + "upload/pi/N5/" + item.ImageUrl).into(holder.ivImage);
        holder.tvName.setText(item.ProductName);
        holder.tvPrice.setText(String.valueOf(item.Price));
        // The quantity gets an "x" prefix: QTY 3 shows "x3".
        holder.tvQty.setText("x" + item.QTY);
        ((View) holder.tvPV.getParent()).setVisibility(isNormalOrder ? View.VISIBLE : View.GONE);
        holder.tvPV.setText(String.valueOf(item.PV));
        // Visibility is set both ways on every bind, so a reused row from a gift line does not
        // keep the mark.
        holder.tvGift.setVisibility(item.IsGift == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. The list is kept by reference, so the caller's changes
        // appear after a notify.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;
        TextView tvQty;
        TextView tvPV;
        TextView tvGift;

        Holder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.odi_iv_image);
            tvName = (TextView) view.findViewById(R.id.odi_tv_name);
            tvPrice = (TextView) view.findViewById(R.id.odi_tv_price);
            tvQty = (TextView) view.findViewById(R.id.odi_tv_qty);
            tvPV = (TextView) view.findViewById(R.id.odi_tv_pv);
            tvGift = (TextView) view.findViewById(R.id.odi_tv_gift);
        }
    }
}
