/*
 * Supplies one order row per CartItem, showing the name, price, points, quantity, a line total and
 * a product image. getView reuses a recycled row through the Controls holder kept in its tag, or
 * else inflates order_product_item and looks up the views once. The pricing fields come from one
 * of three cases chosen by CartAddType, IsLive and IsChangeBuy: ChangePrice with KangGuo, Price
 * with PV, or LivePrice with LivePV. The image URL is the application's image service base plus a
 * fixed upload path and the item's ImageUrl.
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
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.CartItem;
import com.drarizo.utils.FormatUtils;

import java.util.List;

public class OrderProductAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CartItem> cartItems;
    /**
     * Rebound to the current row's holder on each getView call; it holds nothing between rows.
     */
    private Controls controls;

    public OrderProductAdapter(Context context, List<CartItem> products) {
        super();
        this.context = context;
        this.cartItems = products;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // cartItems must be non-null; an empty list gives no rows.
        return cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            controls = new Controls();
            // With a null parent, the root's layout_ attributes are ignored at inflation.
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
            // The tag is what lets the else branch skip the lookups on recycled rows.
            convertView.setTag(controls);
        } else {
            controls = (Controls) convertView.getTag();
        }

        if (cartItems.size() > 0) {
            CartItem cartItem = cartItems.get(position);
            if (cartItem != null) {
                controls.tvProductName.setText(cartItem.ProductName);
                // PV is set for every item here; the live branch below either replaces it with
                // LivePV or hides it.
                controls.tvPV.setText(FormatUtils.formatPv(cartItem.PV));
                // The font is read from assets on each bind, and a missing font file makes
                // createFromAsset throw.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
                controls.tvItemTotalMoney.setTypeface(typeface); // 设置字体
                controls.tvItemTotalMoney.getPaint().setFakeBoldText(true); // 加粗
                controls.tvItemTotalCount.setText("x" + cartItem.QTY);
                // The IsLive == 0 cases are tested first, so a live item always reaches the last
                // branch whatever its CartAddType. For example, CartAddType 1, IsLive 0,
                // ChangePrice 20 and QTY 3 show 20 each and 60 in total, with KangGuo in place of
                // PV.
                if (cartItem.CartAddType == 1 && cartItem.IsLive == 0) {
                    controls.tvPV.setVisibility(View.GONE);
                    controls.tvKangGuo.setVisibility(View.VISIBLE);
                    controls.tvKangGuo.setText(FormatUtils.formatKangGuo(cartItem.KangGuo));
                    controls.tvMemberPrice.setText(FormatUtils.formatMoney(cartItem.ChangePrice));
                    controls.tvItemTotalMoney.setText(FormatUtils.formatMoney(cartItem.ChangePrice*cartItem.QTY));
                } else if (cartItem.CartAddType == 0 && cartItem.IsLive == 0) {
                    controls.tvKangGuo.setVisibility(View.GONE);
                    controls.tvPV.setVisibility(View.VISIBLE);
                    controls.tvMemberPrice.setText(FormatUtils.formatMoney(cartItem.Price));
                    controls.tvItemTotalMoney.setText(FormatUtils.formatMoney(cartItem.Price*cartItem.QTY));
                } else if(cartItem.IsLive == 1){
                    // For a live item, IsChangeBuy 1 hides the points; otherwise LivePV replaces
                    // the PV text set above.
                    if (cartItem.IsChangeBuy == 1) {
                        controls.tvPV.setVisibility(View.GONE);
                    } else {
                        controls.tvPV.setVisibility(View.VISIBLE);
                        controls.tvPV.setText(FormatUtils.formatPv(cartItem.LivePV));
                    }
                    controls.tvKangGuo.setVisibility(View.GONE);
                    controls.tvMemberPrice.setText(FormatUtils.formatMoney(cartItem.LivePrice));
                    controls.tvItemTotalMoney.setText(FormatUtils.formatMoney(cartItem.LivePrice*cartItem.QTY));
                }

                // srcPath stays null for a null or empty ImageUrl, which makes Glide show the
                // fallback picture.
                String srcPath = null;
                if(cartItem.ImageUrl != null && !cartItem.ImageUrl.equalsIgnoreCase("")){
                    // For an ImageUrl of a.jpg, the path becomes the image service base followed
                    // by upload/pi/N5/a.jpg.
                    srcPath = BaseApplication.buildImgServiceUrl() + "upload/pi/N5/" + cartItem.ImageUrl;
                }

                RequestOptions options = new RequestOptions();
                // The default commodity picture covers loading, failure and a null path, cropped
                // to fill the view.
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_shop_commodity)
                        .error(R.mipmap.default_pic_shop_commodity)
                        .fallback(R.mipmap.default_pic_shop_commodity);

                Glide.with(context)
                        .load(srcPath)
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
