/*
 * Shows a flat list of promotion order items, each row with an image, name, unit price, PV, line
 * total, quantity and a quantity editor. Rows are recycled through a Controls holder that
 * findViewById fills and that is stored in the row's tag. Quantity edits are not handled here:
 * each editor gets its item as a tag plus the listener from setQtyChangedListener, so rows bound
 * before that call carry no listener until they are bound again.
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
import com.drarizo.bean.PromotionRegDetailDto;
import com.drarizo.common.widget.ValueEditorViewGift;
import com.drarizo.utils.MoneyUtils;

import java.util.List;

public class MaterialAdapter extends BaseAdapter {
    private List<PromotionRegDetailDto> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * This single field is reassigned on every getView call and holds only the holder of the row
     * currently being bound.
     */
    private Controls controls;

    ValueEditorViewGift.IntValueChangedListener qtyChangedListener;

    public MaterialAdapter(Context context, List<PromotionRegDetailDto> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setQtyChangedListener(ValueEditorViewGift.IntValueChangedListener listener) {
        qtyChangedListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports ID 0, so IDs cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            controls = new Controls();
            convertView = inflater.inflate(R.layout.order_material_item, null);

            controls.ivProductImage = (ImageView) convertView.findViewById(R.id.mitem_iv_productimg);
            controls.tvProductName = convertView.findViewById(R.id.mitem_tv_productname);
            controls.tvMemberPrice = convertView.findViewById(R.id.mitem_tv_price);
            controls.tvPV = convertView.findViewById(R.id.mitem_tv_pv);
            controls.tvItemTotalMoney = convertView.findViewById(R.id.mitem_tv_itemtotalmoney);
            controls.tvItemTotalCount = convertView.findViewById(R.id.mitem_tv_itemtotalcount);
            controls.vev = convertView.findViewById(R.id.mitem_item_qty_editor);

            convertView.setTag(controls);

        } else {
            controls = (Controls) convertView.getTag();
        }

        if (items.size() > 0) {
            PromotionRegDetailDto detailItem = items.get(position);

            if (detailItem != null) {
                controls.tvProductName.setText(detailItem.ProductName);
                controls.tvMemberPrice.setText(MoneyUtils.formatMoney(detailItem.Price));
                controls.tvPV.setText(MoneyUtils.formatPv(detailItem.PV));

                // The font is loaded from assets on each bind; fonts/DIN-Medium.otf must exist
                // there, or createFromAsset throws.
                Typeface fontDinBold = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
                controls.tvItemTotalMoney.setTypeface(fontDinBold);
                controls.tvItemTotalMoney.getPaint().setFakeBoldText(true);//加粗
                // The line total is unit price times quantity before formatting, e.g. Price 12 and
                // QTY 3 pass 36 to formatMoney.
                controls.tvItemTotalMoney.setText(MoneyUtils.formatMoney(detailItem.Price * detailItem.QTY));

                controls.tvItemTotalCount.setText("x" + detailItem.QTY);

                controls.vev.setIntValue(detailItem.QTY);

                // The editor is locked when IsCompose is 0 and unlocked otherwise, so a recycled
                // row always matches the item it shows.
                controls.vev.setValueEditableAll(detailItem.IsCompose != 0);//非组合品不可减

                // The item in the editor's tag ties each editor to the item it currently shows,
                // while the same listener instance is set on every row.
                controls.vev.setTag(detailItem);
                controls.vev.setIntValueChangedListener(qtyChangedListener);

                // With no image name the URL stays null, and Glide then shows the fallback
                // picture. Otherwise the URL is the image server base, then upload/pi/N5/, then
                // the name, so a.jpg gives base + upload/pi/N5/a.jpg.
                String picUrl = null;
                if (detailItem.ImageUrl != null && !detailItem.ImageUrl.equalsIgnoreCase(""))
                    picUrl = BaseApplication.getImageServerUrl() + "upload/pi/N5/" + detailItem.ImageUrl;

                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_shop_commodity)
                        .error(R.mipmap.default_pic_shop_commodity)
                        .fallback(R.mipmap.default_pic_shop_commodity);

                // The thumbnail request uses the same options, so centre crop and the default
                // picture apply to both requests.
                Glide.with(context)
                        .load(picUrl)
                        .apply(options)
                        .thumbnail(Glide.with(context).asDrawable().apply(options)).into(controls.ivProductImage);
            }
        }

        return convertView;
    }

    /**
     * Holds one row's views; getView fills it with findViewById, and the BindView IDs match those
     * same lookups.
     */
    public final class Controls {
        @BindView(R.id.mitem_iv_productimg)
        ImageView ivProductImage;
        @BindView(R.id.mitem_tv_productname)
        TextView tvProductName;
        @BindView(R.id.mitem_tv_price)
        TextView tvMemberPrice;
        @BindView(R.id.mitem_tv_pv)
        TextView tvPV;
        @BindView(R.id.mitem_tv_itemtotalmoney)
        TextView tvItemTotalMoney;
        @BindView(R.id.mitem_tv_itemtotalcount)
        TextView tvItemTotalCount;
        @BindView(R.id.mitem_item_qty_editor)
        ValueEditorViewGift vev;
    }

}
