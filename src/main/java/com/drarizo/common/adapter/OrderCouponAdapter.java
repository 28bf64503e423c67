/*
 * Supplies list rows that show discount coupons inside an order, one row per
 * PromotionDiscountDetailItemViewDto. getView inflates the shared order_product_item layout only
 * when no recycled view is offered and caches its child views in a Controls holder stored as the
 * view's tag. It then fills in the name, a spend-and-save line and the quantity, and hides the
 * product-only fields. The constructor stores the caller's list as it is, so later changes to that
 * list show up in the count and the items.
 */
package com.drarizo.common.adapter;

import android.content.Context;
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
import com.drarizo.bean.PromotionDiscountDetailItemViewDto;

import java.util.List;

public class OrderCouponAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PromotionDiscountDetailItemViewDto> coupons;
    /**
     * Holds the holder of the row most recently bound. Every getView call overwrites it, so it
     * carries no state between rows.
     */
    private Controls controls;

    public OrderCouponAdapter(Context context, List<PromotionDiscountDetailItemViewDto> coupons) {
        super();
        this.context = context;
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            controls = new Controls();
            // With a null root, the layout's root layout_ attributes are dropped and the list
            // supplies its own parameters.
            convertView = inflater.inflate(R.layout.order_product_item, null);
            controls.ivProductImage = (ImageView) convertView.findViewById(R.id.pitem_iv_productimg);
            controls.tvProductName = (TextView) convertView.findViewById(R.id.pitem_tv_productname);
            controls.tvMemberPrice = (TextView) convertView.findViewById(R.id.pitem_tv_memberprice);
            controls.tvPV = (TextView) convertView.findViewById(R.id.pitem_tv_pv);
            controls.tvKangGuo = (TextView) convertView.findViewById(R.id.pitem_tv_kangguo);
            controls.tvItemTotalMoney = (TextView) convertView.findViewById(R.id.pitem_tv_itemtotalmoney);
            controls.tvItemTotalCount = (TextView) convertView.findViewById(R.id.pitem_tv_itemtotalcount);
            controls.tvTitle = (TextView) convertView.findViewById(R.id.pitem_tv_membtitle);
            controls.tvMark = (TextView) convertView.findViewById(R.id.omi_tv_mark);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(controls);
        } else {
            controls = (Controls) convertView.getTag();
        }

        if (coupons.size() > 0) {
            PromotionDiscountDetailItemViewDto coupon = coupons.get(position);
            if (coupon != null) {
                controls.tvProductName.setText(coupon.CouponName);
                // These are hidden on every bind, not only after inflation, since a recycled row
                // keeps whatever visibility it had.
                controls.tvTitle.setVisibility(View.GONE);
                controls.tvMark.setVisibility(View.GONE);
                controls.tvPV.setVisibility(View.GONE);
                controls.tvItemTotalMoney.setVisibility(View.GONE);
                // With BuyMoney 100 and SubMoney 10 this reads 满100元立减10元: spend 100 yuan and 10
                // is taken off.
                controls.tvMemberPrice.setText("满"+coupon.BuyMoney+"元立减"+coupon.SubMoney+"元");
                // A QTY of 2 shows as x2.
                controls.tvItemTotalCount.setText("x" + coupon.QTY);

                // The red packet icon serves as the placeholder, error and fallback image, cropped
                // to fill the view.
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.redpack)
                        .error(R.mipmap.redpack)
                        .fallback(R.mipmap.redpack);

                Glide.with(context)
                        .load("")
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
        @BindView(R.id.pitem_tv_pv)
        TextView tvPV;
        @BindView(R.id.pitem_tv_itemtotalmoney)
        TextView tvItemTotalMoney;
        @BindView(R.id.pitem_tv_itemtotalcount)
        TextView tvItemTotalCount;
        @BindView(R.id.pitem_tv_kangguo)
        TextView tvKangGuo;
        @BindView(R.id.pitem_tv_membtitle)
        TextView tvTitle;
        @BindView(R.id.omi_tv_mark)
        TextView tvMark;
    }
}
