/*
 * Renders group-buy entries in an AdapterView. Each row shows the product, group price, rebate,
 * required head count, a countdown or status line, an action button, and a 5-column grid of
 * members padded with empty slots. getView binds one ProductGroupResultDto through a tag-held
 * ViewHolder and picks the button and status text from mode, Status, member count, IsBelong and
 * OrderID. Button and content taps go by position to a GroupItemListener. Countdown timers live in
 * countDownTimers, keyed by the row's time TextView, so a recycled row's old timer is cancelled
 * before rebinding, and cancelAllTimers stops those still running.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.ProductGroupPeopleDto;
import com.drarizo.bean.ProductGroupResultDto;
import com.drarizo.utils.CountDownLabelTimer;
import com.drarizo.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductGroupAdapter extends BaseAdapter {
    private List<ProductGroupResultDto> groups = null;
    /**
     * Reassigned on each getView call and valid only for the row being bound.
     */
    private ViewHolder holder = null;
    private Context context;
    private LayoutInflater inflater;
    private GroupItemListener listener;
    /**
     * In mode 0 the row reflects the group's live state; any other mode only hides the button and
     * shows a success line with the order number.
     */
    private int mode = 0;
    boolean showButtons;

    /**
     * Keyed by TextView, so there is at most one timer per row view, since a recycled row keeps
     * its TextView.
     */
    private Map<TextView, CountDownLabelTimer> countDownTimers;

    public ProductGroupAdapter(Context c, int mode, List<ProductGroupResultDto> items,GroupItemListener listener) {
        this.groups = items;
        context = c;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        countDownTimers = new HashMap<>();
    }

    public void setShowButtons(boolean b){
        this.showButtons = b;
    }
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.productgroup_result_item, null);
            holder.productImage = (ImageView) view.findViewById(R.id.pitem_iv_productimg);
            holder.productName = (TextView) view.findViewById(R.id.pitem_tv_productname);
            holder.totalMoneyText = (TextView) view.findViewById(R.id.pitem_tv_itemtotalmoney);
            holder.rebateButton = (Button) view.findViewById(R.id.tv_rebateprice);
            holder.peopleCountText = (TextView) view.findViewById(R.id.tv_people_count);
            holder.timeLimitText = (TextView) view.findViewById(R.id.tv_time_limit);
            holder.addOrderButton = (Button) view.findViewById(R.id.btn_add_order);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.peopleList = (RecyclerView) view.findViewById(R.id.rv_people);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (groups.size() > 0) {
            final ProductGroupResultDto group = groups.get(i);
            if (group != null) {
                // A null or empty ProductImageUrl gives a null URL and the fallback image;
                // otherwise "a.jpg" becomes the service base + "upload/pi/N7/a.jpg".
                String productImageUrl = (group.ProductImageUrl == null || group.ProductImageUrl.isEmpty())
                        ? null : BaseApplication.buildImgServiceUrl() + "upload/pi/N7/" + group.ProductImageUrl;

                RequestOptions
                        options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.mipmap.default_pic_card_commodity)
                        .error(R.mipmap.default_pic_card_commodity)
                        .fallback(R.mipmap.default_pic_card_commodity);
                Glide.with(context).load(productImageUrl)
                        .apply(options)
                        .thumbnail(Glide.with(context).asDrawable()
                                .apply(options))
                        .into(holder.productImage);
                holder.productName.setText(group.ProductName);
                holder.totalMoneyText.setText(FormatUtils.formatAmount(group.GroupPrice));
                // Rebate and head count go into fixed format strings, e.g. PeopleCount 3 fills the
                // %s of the count label with "3".
                holder.rebateButton.setText(String.format("返%s",FormatUtils.formatPrice(group.RebatePrice)));

                holder.peopleCountText.setText(String.format("%s人成团", group.PeopleCount));

                // Bounds are set by hand because setCompoundDrawables draws using each drawable's
                // own bounds and would show nothing with empty ones.
                Drawable drawable = context.getResources().getDrawable(R.drawable.group_dialog_btn_red);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                Drawable disableDrawable = context.getResources().getDrawable(R.drawable.group_btn_disabled);
                disableDrawable.setBounds(0, 0, disableDrawable.getMinimumWidth(), disableDrawable.getMinimumHeight());
                // The red drawable is the default; the branches below swap in the disabled one
                // where the button cannot be used.
                holder.addOrderButton.setCompoundDrawables(drawable, null, null, null);

                holder.timeLimitText.setTag(group.ProductGroupOrderID);

                // Removing and cancelling this TextView's timer stops a countdown started for an
                // earlier position from writing into the recycled row.
                CountDownLabelTimer previousTimer = countDownTimers.remove(holder.timeLimitText);
                if (previousTimer != null) {
                    previousTimer.cancel();
                }

                if (mode == 0) {
                    // In mode 0 with Status 0, a full group (member count equal to PeopleCount)
                    // shows an order button, enabled only when IsBelong is 1; otherwise a
                    // countdown runs and the button invites friends.
                    if (group.Status == 0) {
                        holder.timeLimitText.setVisibility(View.GONE);
                        if (group.PersonProductGroupDtos.size() == group.PeopleCount) {
                            if (group.IsBelong == 1){
                                holder.addOrderButton.setVisibility(View.VISIBLE);
                                holder.addOrderButton.setEnabled(true);
                                holder.addOrderButton.setCompoundDrawables(drawable, null, null, null);
                                holder.addOrderButton.setText("去生成订单");
                            }else{
                                holder.addOrderButton.setEnabled(false);
                                holder.addOrderButton.setText("等待队友支付订单");
                                holder.addOrderButton.setCompoundDrawables(disableDrawable, null, null, null);
                                holder.addOrderButton.setVisibility(View.VISIBLE);
                                holder.addOrderButton.setEnabled(false);

                            }

                        } else {

                            CountDownLabelTimer countDownTimer = countDownTimers.get(holder.timeLimitText);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // The new timer counts SurplusTimeLimit down with a 1000 tick and
                            // writes into timeLimitText; keeping it in the map lets a rebind or
                            // cancelAllTimers stop it.
                            countDownTimer = new CountDownLabelTimer(group.SurplusTimeLimit, 1000, holder.timeLimitText);
                            countDownTimer.onFinish();
                            countDownTimer.start();
                            countDownTimers.put(holder.timeLimitText, countDownTimer);
                            holder.timeLimitText.setVisibility(View.VISIBLE);
                            holder.addOrderButton.setText("邀请好友");
                            holder.addOrderButton.setEnabled(true);

                            holder.addOrderButton.setVisibility(View.VISIBLE);
                            holder.addOrderButton.setCompoundDrawables(drawable, null, null, null);
                        }
                    } else {
                        // A non-zero Status shows a fixed success line; with OrderID 0 the button
                        // depends on IsBelong as above, and once an order exists the button is
                        // hidden.
                        holder.timeLimitText.setVisibility(View.VISIBLE);
                        holder.timeLimitText.setText("团购已成功");
                        if (group.OrderID == 0) {
                            holder.addOrderButton.setVisibility(View.VISIBLE);
                            if (group.IsBelong == 1){
                                holder.addOrderButton.setEnabled(true);
                                holder.addOrderButton.setText("去生成订单");
                                holder.addOrderButton.setCompoundDrawables(drawable, null, null, null);
                            }else{
                                holder.addOrderButton.setEnabled(false);
                                holder.addOrderButton.setText("等待队友支付订单");
                                holder.addOrderButton.setCompoundDrawables(disableDrawable, null, null, null);
                            }
                        } else {

                            holder.addOrderButton.setVisibility(View.GONE);
                        }

                    }
                } else {

                    holder.addOrderButton.setVisibility(View.GONE);
                    holder.timeLimitText.setVisibility(View.VISIBLE);
                    holder.timeLimitText.setText("团购已成功，订单编号：" + group.OrderNO);

                }
                // Empty members pad the grid up to PeopleCount, e.g. PeopleCount 5 with 3 members
                // adds 2 blank entries; at or above PeopleCount nothing is added.
                int unJoinCount = group.PeopleCount - group.PersonProductGroupDtos.size();
                List<ProductGroupPeopleDto> persons = new ArrayList<>();
                // Padding goes into a new list, so the group's own PersonProductGroupDtos is not
                // changed; that field must be non-null.
                persons.addAll(group.PersonProductGroupDtos);
                if (persons.size() < group.PeopleCount) {
                    for (int j = 0; j < unJoinCount; j++) {
                        persons.add(new ProductGroupPeopleDto());
                    }
                }


                // A new 5-column grid and PeopleAdapter are set on every bind, so 7 slots wrap
                // onto a second row.
                holder.peopleList.setLayoutManager(new GridLayoutManager(context, 5));

                holder.peopleList.setAdapter(new PeopleAdapter(context, persons));

                // The listener gets only the position; the owner maps it back to its own data, and
                // a disabled button delivers no click.
                holder.addOrderButton.setOnClickListener(v -> {

                    if (listener != null) {
                        listener.onBuyClick(i);
                    }
                });
                holder.contentLayout.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onContentClick(i);
                    }
                });

            }
        }


        return view;
    }

    final public class ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView totalMoneyText;
        Button rebateButton;
        TextView peopleCountText;
        TextView timeLimitText;
        Button addOrderButton;
        LinearLayout contentLayout;
        RecyclerView peopleList;
    }

    /**
     * Replaces the list reference without notifying, so the rows change only after
     * notifyDataSetChanged.
     */
    public void setGroups(List<ProductGroupResultDto> groups) {
        this.groups = groups;
    }

    /**
     * Each timer is cancelled with exceptions swallowed so one failure does not stop the loop; the
     * map is then emptied.
     */
    public void cancelAllTimers() {

        Iterator<Map.Entry<TextView, CountDownLabelTimer>> iterator = countDownTimers.entrySet().iterator();
        while (iterator.hasNext()) {
            try {
                CountDownLabelTimer timer = iterator.next().getValue();
                timer.cancel();
            } catch (Exception ex) {

            }
        }
        countDownTimers.clear();
    }

    /**
     * clean true replaces the current list's contents and false appends; either way the view is
     * refreshed.
     */
    public void addGroups(boolean clean, List<ProductGroupResultDto> items) {
        if (clean) {
            groups.clear();
        }
        groups.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Callbacks receive the adapter position of the tapped row.
     */
    public interface GroupItemListener {
        public void onBuyClick(int position);

        public void onContentClick(int position);
    }
}
