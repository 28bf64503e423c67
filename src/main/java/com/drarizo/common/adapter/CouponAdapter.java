/*
 * Lists the user's mall coupons in a RecyclerView, one row per PageMallCouponDto. refreshCoupons
 * edits the list passed to the constructor in place, either replacing its contents or appending a
 * page, and then redraws every row. Each bind gives the row a click listener that reports its
 * position to the optional OnCouponClickListener. CouponHolder.bindCoupon fills the name,
 * threshold line, expiry text, type and background from the DTO.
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
import com.drarizo.utils.FormatUtils;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * The same list object the caller passed in; refreshCoupons clears it and appends to it
     * directly.
     */
    private List<PageMallCouponDto> coupons;
    private LayoutInflater inflater;

    private PageMallCouponDto currentCoupon;

    private OnCouponClickListener listener;

    /**
     * Told the position of a tapped coupon.
     */
    public interface OnCouponClickListener {
        void onCouponClick(int pos);
    }

    /**
     * May be left unset, in which case taps are ignored.
     */
    public void setListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public CouponAdapter(Context context, List<PageMallCouponDto> coupons) {
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With refreshed true the new page replaces the old rows, so 10 rows refreshed with 5 leaves
     * 5. With false the page is appended, giving 15.
     */
    public void refreshCoupons(boolean refreshed, List<PageMallCouponDto> coupons) {
        if (refreshed) {
            this.coupons.clear();
        }

        this.coupons.addAll(coupons);
        // A full redraw rebinds every visible row, which also renews the positions captured by
        // their click listeners.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponHolder) {
            currentCoupon = coupons.get(position);
            CouponHolder couponHolder = (CouponHolder) holder;
            // The position is kept on the row as its tag as well as being captured by the listener
            // below.
            couponHolder.itemView.setTag(position);
            couponHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position this row had when it was last bound.
                        listener.onCouponClick(position);
                    }
                }
            });
            couponHolder.bindCoupon(currentCoupon);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mobilepersoncoupon_item, parent, false);
        return new CouponHolder(context, view);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class CouponHolder extends RecyclerView.ViewHolder {

        private Context context;

        private TextView nameText;
        private TextView moneyLimitText;
        private TextView timeText;
        private TextView typeText;
        private TextView introText;
        private LinearLayout backgroundLayout;

        public CouponHolder(Context context, View itemview) {
            super(itemview);

            this.context = context;

            nameText = (TextView) itemview.findViewById(R.id.tv_item_couponname);
            moneyLimitText = (TextView) itemview.findViewById(R.id.tv_item_moneylimit);
            timeText = (TextView) itemview.findViewById(R.id.tv_item_time);
            typeText = (TextView) itemview.findViewById(R.id.tv_item_type);
            introText = (TextView) itemview.findViewById(R.id.tv_item_intro);
            backgroundLayout = (LinearLayout) itemview.findViewById(R.id.tv_item_background);
        }

        public void bindCoupon(PageMallCouponDto coupon) {
            nameText.setText(coupon.CouponName);

            // When IsChangeBuy is 1, the server's Describe text replaces the threshold line.
            // introText gets its message only in this branch and is cleared otherwise.
            if (coupon.IsChangeBuy == 1) {
                moneyLimitText.setText(coupon.Describe);
                introText.setText(context.getString(R.string.product_takedown_fail));
            } else {
                introText.setText("");
                moneyLimitText.setText("满" + FormatUtils.formatMoney(coupon.BuyMoney) + "元立减" + FormatUtils.formatMoney(coupon.Balance) + "元");
            }

            // Type 10 gets an expiry-date label in front of TimeLimitStr; other types show
            // TimeLimitStr alone.
            if (coupon.CouponType == 10) {
                timeText.setText("过期日期：" + coupon.TimeLimitStr);
            } else {
                timeText.setText(coupon.TimeLimitStr);
            }

            typeText.setText(coupon.ShortName);

            // Only 1 marks an expired coupon, which gets the disabled background and C2 text
            // color; any other value gets the normal background and CO. Both branches set both
            // values, so a recycled row never keeps the previous coupon's look.
            if (coupon.IsOverdue == 1) {
                //表示已过期
                backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.mipmap.coupon_bg_disabled));
                moneyLimitText.setTextColor(ContextCompat.getColor(context, R.color.C2));
            } else {
                backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.mipmap.coupon_bg_normal));
                moneyLimitText.setTextColor(ContextCompat.getColor(context, R.color.CO));
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
    }
}
