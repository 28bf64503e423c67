/*
 * Shows health packages in a list widget: each row gets a placeholder image, the package name and
 * the price drawn in a DIN-Medium bold face, and tapping the image opens PackageDetailActivity
 * with the package id. Rows are recycled with a holder stored in the view tag. updateProducts
 * changes the shared list in place and then notifies the widget.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.module.order.health.PackageDetailActivity;
import com.drarizo.utils.FormatUtils;

import java.util.List;

/**
 * 描述： 健康套餐数据适配器<p>
 */

public class HealthPackageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * 商品列表
     */
    private List<HealthPackagePageDto> products = null;

    /**
     * 界面对象的容器
     */
    private HealthPackageViewHolder holder = null;

    private Context context;


    public HealthPackageAdapter(Context context,List<HealthPackagePageDto> products){
        this.products = products;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // The list must be non-null; it is the same object the caller passed in and that
        // updateProducts mutates.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            holder = new HealthPackageViewHolder();
            //列表布局
            view = this.inflater.inflate(R.layout.product_health_item, null);
            holder.productImage = (ImageView)view.findViewById(R.id.pci_iv_productimg);
            holder.productName  = (TextView)view.findViewById(R.id.pci_tv_productname);
            holder.priceText = (TextView)view.findViewById(R.id.pci_tv_package_price);
            view.setTag(holder);
        }else{
            holder = (HealthPackageViewHolder)view.getTag();
        }
        if (products.size() > 0) {
            HealthPackagePageDto product = products.get(position);
            if(product!= null){
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_list_commodity)
                        .error(R.mipmap.default_pic_list_commodity)
                        .fallback(R.mipmap.default_pic_list_commodity);
                // The model is a null string, so Glide always shows the fallback image
                // default_pic_list_commodity for every row.
                Glide.with(context)
                        .load((String) null)
                        .apply(options)
                        .thumbnail(Glide
                                .with(context)
                                .asDrawable()
                                .apply(options)
                        )
                        .into(holder.productImage);


                holder.productName.setText(product.PackageName);
                // The typeface is created from the asset file anew on each getView call.
                Typeface tf=Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
                holder.priceText.setTypeface(tf);
                // Fake bold thickens the glyphs through the text paint on top of the medium
                // typeface.
                holder.priceText.getPaint().setFakeBoldText(true);
                holder.priceText.setText(FormatUtils.formatDecimal(product.PackagePrice));


                // A new listener is set on each bind, so a recycled row opens the package it
                // currently shows.
                holder.productImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PackageDetailActivity.start(context,product.Id);
                    }
                });

            }

        }
        return view;
    }

    /**
     * 加入新的数据或替换现有的数据
     */
    public void updateProducts(boolean clear, List<HealthPackagePageDto> products) {
        // With clear true the list is emptied before adding, which replaces the data; with false
        // the new items are appended, as for a next page.
        if (clear) {
            this.products.clear();
        }
        // Mutates the caller's list object, so it must be mutable, and products must be non-null.
        this.products.addAll(products);
        this.notifyDataSetChanged();
    }



    /**
     * 列表项字段视图容器
     *
     */
    public final class HealthPackageViewHolder {

        ImageView productImage;
        TextView productName;
        TextView subtitleText;
        TextView priceText;
    }
}
