/*
 * Shows a list of mall coupons in a RecyclerView, one coupon card per entry. The adapter keeps the
 * list given to its constructor and changes it in place through updateCoupons, which then redraws
 * every row. onCreateViewHolder inflates the item layout into a CouponViewHolder, and
 * onBindViewHolder takes the coupon at the bound position and passes it to the holder's bind,
 * which sets text, colors and background from the coupon's fields.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.PageMallCouponDto;
import com.drarizo.utils.MoneyUtils;

import java.util.List;

public class MobilePersonCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private PageMallCouponDto currentCoupon;
    /**
     * The caller's list itself, not a copy, so it must allow clear and addAll, and changes made
     * here are seen by the caller.
     */
    private List<PageMallCouponDto> coupons;

    public MobilePersonCouponAdapter(Context context, List<PageMallCouponDto> coupons){
        this.context = context;
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * With refresh true the list is replaced by the new entries; with false they are appended, so
     * 10 existing coupons plus 5 new ones give 15 rows. Every row is then redrawn, not just the
     * added ones.
     */
    public void updateCoupons(boolean refresh, List<PageMallCouponDto> list){
        if(refresh) coupons.clear();
        coupons.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  CouponViewHolder){
            currentCoupon = coupons.get(position);
            CouponViewHolder couponHolder = (CouponViewHolder)holder;
            // Stores the adapter position on the item view so code holding only the view can find
            // its coupon.
            couponHolder.itemView.setTag(position);
            couponHolder.bind(currentCoupon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mobilepersoncoupon_item, parent, false);
        return new CouponViewHolder(context, view);
    }

    /**
     * Looks up the six child views once per inflated card, so bind only sets values on them.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, limitView, timeView, typeView, introView;
        private LinearLayout background;
        private Context context;

        public CouponViewHolder(Context context, View itemView){
            super(itemView);
            this.context = context;
            nameView = (TextView)itemView.findViewById(R.id.tv_item_couponname);
            limitView = (TextView)itemView.findViewById(R.id.tv_item_moneylimit);
            timeView = (TextView)itemView.findViewById(R.id.tv_item_time);
            typeView = (TextView)itemView.findViewById(R.id.tv_item_type);
            introView = (TextView)itemView.findViewById(R.id.tv_item_intro);
            background = (LinearLayout)itemView.findViewById(R.id.tv_item_background);
        }

        public void bind(PageMallCouponDto coupon){
            nameView.setText(coupon.CouponName);

            // IsChangeBuy 1 shows the Describe text and a fixed intro string. Otherwise introView
            // is cleared.
            if(coupon.IsChangeBuy == 1){
                limitView.setText(coupon.Describe);
                introView.setText(context.getString(R.string.product_takedown_fail));
            } else {
                // Builds the threshold text from BuyMoney and Balance, each formatted through
                // MoneyUtils.formatMoney.
                limitView.setText("满" + MoneyUtils.formatMoney(coupon.BuyMoney) + "元立减" + MoneyUtils.formatMoney(coupon.Balance) + "元");
                // Needed because holders are reused; without it a card could keep the intro of an
                // earlier coupon.
                introView.setText("");
            }

            // Only CouponType 10 gets the prefix; every other type shows TimeLimitStr unchanged.
            if(coupon.CouponType == 10) timeView.setText("过期日期：" + coupon.TimeLimitStr);
            else timeView.setText(coupon.TimeLimitStr);

            typeView.setText(coupon.ShortName);
            // Both branches set the background and the limit color, so a reused card never keeps
            // the previous coupon's overdue styling.
            if(coupon.IsOverdue == 1){
                background.setBackground(ContextCompat.getDrawable(context, R.mipmap.coupon_bg_disabled));
                limitView.setTextColor(ContextCompat.getColor(context, R.color.C2));
            } else {
                background.setBackground(ContextCompat.getDrawable(context, R.mipmap.coupon_bg_normal));
                limitView.setTextColor(ContextCompat.getColor(context, R.color.CO));
            }

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
