/*
 * Shows group-buy products in a RecyclerView. onCreateViewHolder inflates
 * item_productgroup_product with the parent's context, and the holder finds its views once.
 * onBindViewHolder writes the name, group price and rebate text, loads the product image from the
 * image service and makes a tap on the content area open ProductGroupDetailActivity for that group
 * and product.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductGroupProductDto;
import com.drarizo.module.product.groupdetail.ProductGroupDetailActivity;
import com.drarizo.utils.FormatUtils;

import java.util.List;

public class ProductGroupAdapter2 extends RecyclerView.Adapter<ProductGroupAdapter2.ProductGroupViewHolder> {

    private LayoutInflater inflater;
    private List<ProductGroupProductDto> products = null;
    /**
     * Used for image loading and for starting the detail screen; views are inflated from the
     * parent's context instead.
     */
    private Context context;


    public ProductGroupAdapter2(Context context, List<ProductGroupProductDto> products){
        this.products = products;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(@NonNull ProductGroupViewHolder holder, int position) {
        ProductGroupProductDto product = products.get(position);
        // A null entry binds nothing, so a recycled holder keeps the text, image and listener of
        // the item it showed before.
        if(product != null){
            holder.productName.setText(product.ProductName);
            holder.priceText.setText(FormatUtils.formatPrice(product.GroupPrice));
            // The rebate amount, formatted by formatDecimal, fills the %s in the fixed Chinese
            // template.
            holder.rebatePriceText.setText(String.format("好运团团赚%s元", FormatUtils.formatDecimal(product.RebatePrice)));

            String productImg = product.ProductImage;
            // A relative image name is prefixed with the image service base and "upload/pi/N5/"; a
            // null or empty name is loaded as an empty string, with the default shop image set as
            // placeholder, error and fallback.
            if(productImg != null && !productImg.equalsIgnoreCase("")){
                productImg = BaseApplication.buildImgServiceUrl()+ "upload/pi/N5/" + product.ProductImage;
            }else{
                productImg = "";
            }
            RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.mipmap.default_pic_shop_commodity)
                    .error(R.mipmap.default_pic_shop_commodity)
                    .fallback(R.mipmap.default_pic_shop_commodity);
            Glide.with(context)
                    .load(productImg)
                    .apply(options)
                    .thumbnail(Glide
                       .with(context)
                       .asDrawable()
                       .apply(options)
                    )
                    .into(holder.productImage);

            // The lambda captures this item's product, so both ids passed on match the row shown
            // when the holder was bound.
            holder.contentLayout.setOnClickListener(v -> ProductGroupDetailActivity.startGroupDetail(context, product.ProductGroupID, product.ProductID));

        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; size() is read without a check.
        return products.size();
    }

    @NonNull
    @Override
    public ProductGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used to inflate the item, which keeps the parent's theme.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productgroup_product, parent, false);
        return new ProductGroupViewHolder(view);
    }

    class ProductGroupViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        ImageView productImage;
        TextView productName;
        TextView priceText;
        TextView rebatePriceText;

        public ProductGroupViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.ll_content);
            productImage = (ImageView)itemView.findViewById(R.id.iv_pig);
            productName = (TextView)itemView.findViewById(R.id.tv_pname);
            priceText = (TextView)itemView.findViewById(R.id.tv_price);
            rebatePriceText = (TextView)itemView.findViewById(R.id.tv_rebateprice);
        }


    }
}
