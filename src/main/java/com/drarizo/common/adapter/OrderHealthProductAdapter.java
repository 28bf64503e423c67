/*
 * Supplies order rows for health packages, one per HealthPackagePageDto. Each row shows the
 * package name, its price as both unit price and line total, and a fixed quantity of one. getView
 * inflates order_health_product_item only when no recycled view is offered, keeps the child views
 * in a Controls holder stored as the view's tag, and rebinds them from the package at the given
 * position. The image view shows the default commodity picture.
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

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.HealthPackagePageDto;
import com.drarizo.utils.FormatUtils;

import java.util.List;

public class OrderHealthProductAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HealthPackagePageDto> healthPackages;
    /**
     * Overwritten by each getView with the holder of the row being bound; no row state lives here.
     */
    private Controls controls;

    public OrderHealthProductAdapter(Context context, List<HealthPackagePageDto> healthPackages) {
        super();
        this.context = context;
        this.healthPackages = healthPackages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // healthPackages must be non-null.
        return healthPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return healthPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            controls = new Controls();
            // A null parent means the layout root's layout_ attributes are not applied.
            convertView = inflater.inflate(R.layout.order_health_product_item, null);
            controls.ivProductImage = (ImageView) convertView.findViewById(R.id.pitem_iv_productimg);
            controls.tvProductName = (TextView) convertView.findViewById(R.id.pitem_tv_productname);
            controls.tvMemberPrice = (TextView) convertView.findViewById(R.id.pitem_tv_memberprice);
            controls.tvItemTotalMoney = (TextView) convertView.findViewById(R.id.pitem_tv_itemtotalmoney);
            controls.tvItemTotalCount = (TextView) convertView.findViewById(R.id.pitem_tv_itemtotalcount);
            controls.tvTitle = (TextView) convertView.findViewById(R.id.pitem_tv_membtitle);
            controls.tvMark = (TextView) convertView.findViewById(R.id.omi_tv_mark);
            // The tag lets the else branch reuse these lookups when the list recycles the row.
            convertView.setTag(controls);
        } else {
            controls = (Controls) convertView.getTag();
        }

        if (healthPackages.size() > 0) {
            HealthPackagePageDto healthPackage = healthPackages.get(position);
            if (healthPackage != null) {
                controls.tvProductName.setText(healthPackage.PackageName);
                // The font is loaded from assets on every bind, and a missing font file makes
                // createFromAsset throw.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
                controls.tvItemTotalMoney.setTypeface(typeface); // 设置字体
                controls.tvItemTotalMoney.getPaint().setFakeBoldText(true); // 加粗
                // Quantity is fixed at one, shown as x1.
                controls.tvItemTotalCount.setText("x" + 1);
                controls.tvMemberPrice.setText(FormatUtils.formatMoney(healthPackage.PackagePrice));
                // The total is the unit price times the single unit, so a price of 80 shows 80 in
                // both fields.
                controls.tvItemTotalMoney.setText(FormatUtils.formatMoney(healthPackage.PackagePrice*1.00));

                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_shop_commodity)
                        .error(R.mipmap.default_pic_shop_commodity)
                        .fallback(R.mipmap.default_pic_shop_commodity);

                // A null model makes Glide show the fallback image, so each row gets the default
                // commodity picture.
                Glide.with(context)
                        .load((String) null)
                        .apply(options)
                        .thumbnail(Glide.with(context).asDrawable().apply(options))
                        .into(controls.ivProductImage);

            }
        }

        return convertView;
    }

    public final class Controls {
        @BindView(R.id.pitem_iv_productimg)
        ImageView ivProductImage;
        @BindView(R.id.pitem_tv_productname)
        TextView tvProductName;
        @BindView(R.id.pitem_tv_memberprice)
        TextView tvMemberPrice;
        @BindView(R.id.pitem_tv_itemtotalmoney)
        TextView tvItemTotalMoney;
        @BindView(R.id.pitem_tv_itemtotalcount)
        TextView tvItemTotalCount;
        @BindView(R.id.pitem_tv_membtitle)
        TextView tvTitle;
        @BindView(R.id.omi_tv_mark)
        TextView tvMark;
    }
}
