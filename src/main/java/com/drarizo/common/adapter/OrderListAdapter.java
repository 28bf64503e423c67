/*
 * Shows order cards from a private copy of the given list. updateList clears the copy and/or
 * appends a page, skipping a null page, then redraws every card. Each bind writes the number,
 * date, status text and total, makes the card open OrderDetailActivity, and shows the confirm
 * button only for FlowStatus 52. The confirm tap reads orderActionListener only when tapped; with
 * no listener set, the tap does nothing.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.PageMallOrderDto;
import com.drarizo.module.order.myorder.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders, one card each: number, date, status and total. A tap opens the order's detail; a
 * shipped order (flow status 52) offers "confirm receipt", which goes to the OrderActionListener.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {
    Context context;
    List<PageMallOrderDto> items;
    OrderActionListener orderActionListener;

    public interface OrderActionListener {
        void onOrderAction(String orderCode);
    }

    public OrderListAdapter(Context context, List<PageMallOrderDto> items) {
        this.context = context;
        // Copies the list, so later changes to the caller's list do not reach the adapter; only
        // updateList does. A null argument gives an empty list.
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setOrderActionListener(OrderActionListener orderActionListener) {
        this.orderActionListener = orderActionListener;
    }

    /**
     * clear true replaces the rows, false appends the next page.
     */
    public void updateList(boolean clear, List<PageMallOrderDto> data) {
        if (clear) {
            items.clear();
        }
        // With clear true and a null page, the list ends up empty.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PageMallOrderDto item = items.get(position);
        holder.tvOrderNo.setText(item.OrderNO);
        holder.tvDate.setText(item.OrderDateText);
        holder.tvStatus.setText(item.FlowStatusZh);
        holder.tvTotal.setText(String.valueOf(item.TotalAmount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrderID must be a decimal string, because Long.parseLong throws
                // NumberFormatException otherwise.
                OrderDetailActivity.start(context, item.OrderNO, Long.parseLong(item.OrderID));
            }
        });
        // Only status 52 shows the button; a GONE button cannot be tapped even though it still
        // gets a listener.
        holder.tvConfirm.setVisibility(item.FlowStatus == 52 ? View.VISIBLE : View.GONE);
        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderActionListener != null) {
                    // Passes the OrderID string as orderCode.
                    orderActionListener.onOrderAction(item.OrderID);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvOrderNo;
        TextView tvDate;
        TextView tvStatus;
        TextView tvTotal;
        TextView tvConfirm;

        Holder(View view) {
            super(view);
            tvOrderNo = (TextView) view.findViewById(R.id.oli_tv_orderno);
            tvDate = (TextView) view.findViewById(R.id.oli_tv_date);
            tvStatus = (TextView) view.findViewById(R.id.oli_tv_status);
            tvTotal = (TextView) view.findViewById(R.id.oli_tv_total);
            tvConfirm = (TextView) view.findViewById(R.id.oli_tv_confirm);
        }
    }
}
