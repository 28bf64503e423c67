/*
 * Renders products offered at a change price in an AdapterView. Each row shows an image, name,
 * subtitle, the member price struck through, a KangGuo amount, the change price in a custom font
 * and FirstReMoney. Rows use a tag-held ViewHolder, and each getView binds the product at that
 * position. It also wires both the image and the buy text to open ProductDetailActivity for that
 * ProductID. addProducts appends to or replaces the caller's list and refreshes.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.utils.FormatUtils;

import java.util.List;

public class ProductChangeAdapter extends BaseAdapter {
    private List<ProductPageDto> productList = null;
    /**
     * Reassigned on each getView call and valid only for the row being bound.
     */
    private ViewHolder holder = null;
    private Context context;
    private LayoutInflater inflater;

    public ProductChangeAdapter(Context c,List<ProductPageDto> items){
        this.productList = items;
        context = c;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int i) {
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            holder = new ViewHolder();
            // Inflated with no parent, so the root's XML layout params are not resolved against
            // the list.
            view = inflater.inflate(R.layout.product_change_item,null);
            holder.productImage = (ImageView)view.findViewById(R.id.pci_iv_productimg);
            holder.productName = (TextView)view.findViewById(R.id.pci_tv_productname);
            holder.subtitle = (TextView)view.findViewById(R.id.pci_tv_subtitle);
            holder.changePrice = (TextView)view.findViewById(R.id.pci_tv_changeprice);
            holder.kangguoText = (TextView)view.findViewById(R.id.pci_tv_kangguo);
            holder.kangguoImage = (ImageView)view.findViewById(R.id.pci_iv_kangguoimg);
            holder.priceText = (TextView)view.findViewById(R.id.pci_tv_price);
            holder.buyText = (TextView)view.findViewById(R.id.pci_tv_gobuy);
            holder.firstReMoneyText = (TextView)view.findViewById(R.id.akp_tv_FirstReMoney);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        // The size check keeps get(i) from running on an empty list; a null product leaves the
        // recycled row as it was.
        if (productList.size() > 0){
            final ProductPageDto product = productList.get(i);
            if (product != null){
                String productImageUrl = null;
                // A null or empty ImageUrl leaves the URL null so Glide shows the fallback;
                // otherwise "a.jpg" becomes the image service base + "upload/pi/N5/a.jpg".
                if (product.ImageUrl != null && !product.ImageUrl.equalsIgnoreCase("")){
                    productImageUrl = BaseApplication.buildImgServiceUrl() + "upload/pi/N5/" + product.ImageUrl;
                }
                RequestOptions
                        options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_list_commodity)
                        .error(R.mipmap.default_pic_list_commodity)
                        .fallback(R.mipmap.default_pic_list_commodity);
                // The same options serve the main and thumbnail requests: commodity placeholder
                // while loading, error image on failure, fallback on a null URL.
                Glide.with(context).load(productImageUrl)
                        .apply(options)
                        .thumbnail(Glide.with(context).asDrawable()
                                .apply(options))
                        .into(holder.productImage);
                holder.productName.setText(product.ProductName);
                holder.subtitle.setText(product.SubTitle);
                holder.priceText.setText(FormatUtils.formatPrice(product.MemberPrice));
                // The member price is drawn struck through next to the change price.
                holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The formatted KangGuo is prefixed with "+", e.g. a formatted "5" is shown as
                // "+5".
                holder.kangguoText.setText("+"+FormatUtils.formatKangGuo(product.KangGuo));
                // The font is read from assets on every bind; createFromAsset throws if the asset
                // file is missing.
                Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
                holder.changePrice.setTypeface(fontFace);
                // Fake bold is set on the paint, which a recycled row keeps between binds.
                holder.changePrice.getPaint().setFakeBoldText(true);
                holder.changePrice.setText(FormatUtils.formatAmount(product.ChangePrice));
                holder.firstReMoneyText.setText(FormatUtils.formatAmount(product.FirstReMoney));
                // The image and the buy text open the same detail screen with the same arguments,
                // captured from this bind's product.
                holder.productImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailActivity.start(context,product.ProductID,(short)1);

                    }
                });
                holder.buyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailActivity.start(context,product.ProductID,(short)1);
                    }
                });
            }
        }

        return view;
    }

    final public class ViewHolder{
        ImageView productImage;
        TextView productName;
        TextView subtitle;
        TextView changePrice;
        TextView kangguoText;
        ImageView kangguoImage;
        TextView priceText;
        TextView buyText;
        TextView firstReMoneyText;
    }

    /**
     * clean true replaces the list contents and false appends; the caller's list is changed and
     * the view is refreshed.
     */
    public void addProducts(boolean clean, List<ProductPageDto> items){
        if (clean){
            productList.clear();
        }
        productList.addAll(items);
        notifyDataSetChanged();
    }
}
