/*
 * Lists notification categories in a ListView from a fixed array of NotifyIndex entries. Each row
 * shows a category's icon, an unread marker, its title, latest content and time. getView reuses
 * recycled rows through a holder kept in the view's tag and binds the entry at that position. The
 * icon comes from AppConfig.MessageIcons.MESSAGE_ICON_MAP, keyed by NotifyType, so every
 * NotifyType that is shown needs an entry there.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.AppConfig;
import com.drarizo.bean.NotifyIndex;

public class NotifyCategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set only in the constructor. To show different categories, the caller must change the
     * array's elements and call notifyDataSetChanged, or build a new adapter.
     */
    private NotifyIndex[] notifyIndexes;

    private LayoutInflater inflater;

    private NotifyCategoryHolder holder;

    public NotifyCategoryAdapter(Context _context, NotifyIndex[] _notifyIndexes) {
        context = _context;
        notifyIndexes = _notifyIndexes;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return notifyIndexes.length;
    }

    @Override
    public Object getItem(int position) {
        return notifyIndexes[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            holder = new NotifyCategoryHolder();

            convertView = inflater.inflate(R.layout.notify_category_item, null);

            holder.iconView = (ImageView) convertView.findViewById(R.id.nci_iv_icon);
            holder.unreadCountText = (TextView) convertView.findViewById(R.id.nci_tv_unread_count);
            holder.titleText = (TextView) convertView.findViewById(R.id.nci_tv_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.nci_tv_content);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.nci_tv_createtime);

            convertView.setTag(holder);
        } else {
            holder = (NotifyCategoryHolder) convertView.getTag();
        }

        if (notifyIndexes.length > 0) {

            NotifyIndex notifyIndex = notifyIndexes[position];

            if (notifyIndex != null) {
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, AppConfig.MessageIcons.MESSAGE_ICON_MAP.get(notifyIndex.NotifyType)));


                // Only the marker's visibility is set, and only when UnReadCount is positive; its
                // text is never changed here.
                if (notifyIndex.UnReadCount > 0) {
                    holder.unreadCountText.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadCountText.setVisibility(View.GONE);
                }

                holder.titleText.setText(notifyIndex.NotifyTypeText);

                holder.contentText.setText(notifyIndex.Content);
                holder.createTimeText.setText(notifyIndex.CreateTimeText);
            }

        }

        return convertView;


    }

    public final class NotifyCategoryHolder {
        public ImageView iconView;
        public TextView unreadCountText;
        public TextView titleText;
        public TextView contentText;
        public TextView createTimeText;
    }
}
