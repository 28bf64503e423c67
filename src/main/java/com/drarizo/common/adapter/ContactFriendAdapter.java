/*
 * Shows friends matched from the phone's contacts in a RecyclerView, one row per ContactFriendDto,
 * with an index header, avatar, grade badge, real-name state and an add button. onCreateViewHolder
 * inflates a row and ContactHolder looks up its child views once. onBindViewHolder then fills them
 * from the list entry at that position, resetting every view whose state depends on the entry
 * because holders are recycled between rows. The list and the listener belong to the caller: the
 * list is read directly, and tapping add marks the entry as pending in place before passing its
 * FriendPersonID to OnAddFriendListener.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarizo.R;
import com.drarizo.bean.ContactFriendDto;

import java.util.List;

public class ContactFriendAdapter extends RecyclerView.Adapter<ContactFriendAdapter.ContactHolder> {

    /**
     * The caller's own list object, read by position on every bind, so changes to it show once the
     * caller issues a notify call.
     */
    List<ContactFriendDto> contacts;
    Context context;
    OnAddFriendListener listener;

    public ContactFriendAdapter(Context _context, List<ContactFriendDto> _contacts, OnAddFriendListener _listener) {
        context = _context;
        contacts = _contacts;
        listener = _listener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        // Final so that the add button's click listener below can capture this entry.
        final ContactFriendDto contact = contacts.get(position);

        // Indexes are compared null-safely, as a friend that matched no contact has none. For
        // example, indexes A, A, B put headers on rows 0 and 2.
        if (position == 0 || !TextUtils.equals(contacts.get(position - 1).index, contact.index)) {
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexText.setText(contact.index);
        } else {
            holder.indexText.setVisibility(View.GONE);
        }

        holder.contactNameText.setText(contact.ContactFriendName);
        holder.nickNameText.setText(contact.FriendName);
        holder.mobileText.setText(contact.Mobile);
        // Clears the listener left from whichever row this holder showed before. Only the add
        // branch below sets a new one, so a pending row cannot send another row's request.
        holder.addButton.setOnClickListener(null);

        // The default head image is shown while loading, on error and, through fallback, when
        // HeadUrl is null.
        RequestOptions options = new RequestOptions();
        options.centerCrop().placeholder(R.mipmap.default_pic_head).error(R.mipmap.default_pic_head).fallback(R.mipmap.default_pic_head);
        Glide.with(context).load(contact.HeadUrl).apply(options).thumbnail(Glide.with(context).asDrawable().apply(options)).into(holder.avatar);


        // Both grade views are made visible first because a recycled holder may have hidden them
        // for an earlier row without a grade.
        holder.gradeText.setVisibility(View.VISIBLE);
        holder.gradeLayout.setVisibility(View.VISIBLE);

        // Grades 10, 20 and so on up to 100 map to V1 through V10, so 30 shows V3. Any other
        // value, such as 0 or 35, hides the badge and its layout.
        if (contact.Grade == 10) {
            holder.gradeText.setText("V1");
        } else if (contact.Grade == 20) {
            holder.gradeText.setText("V2");
        } else if (contact.Grade == 30) {
            holder.gradeText.setText("V3");
        } else if (contact.Grade == 40) {
            holder.gradeText.setText("V4");
        } else if (contact.Grade == 50) {
            holder.gradeText.setText("V5");
        } else if (contact.Grade == 60) {
            holder.gradeText.setText("V6");
        } else if (contact.Grade == 70) {
            holder.gradeText.setText("V7");
        } else if (contact.Grade == 80) {
            holder.gradeText.setText("V8");
        } else if (contact.Grade == 90) {
            holder.gradeText.setText("V9");
        } else if (contact.Grade == 100) {
            holder.gradeText.setText("V10");
        } else {
            holder.gradeText.setVisibility(View.GONE);
            holder.gradeLayout.setVisibility(View.GONE);
        }

        // Only 1 counts as uploaded; every other value shows the not-real-name icon and text.
        if (contact.IsCardUpload == 1) {
            holder.realnameIcon.setImageResource(R.mipmap.friend_list_ic_autonym);
            holder.realnameText.setText(context.getString(R.string.is_realname));
        } else {
            holder.realnameIcon.setImageResource(R.mipmap.friend_list_ic_noautonym);
            holder.realnameText.setText(context.getString(R.string.no_realname));
        }

        // IsFriend is checked first, so a friend who also has a pending request still shows as
        // added.
        if (contact.IsFriend == 1) {
            holder.addButton.setText(context.getString(R.string.isadded));
            holder.addButton.setEnabled(false);
            holder.addButton.setOnClickListener(null);
            holder.addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_disabled));
        } else if (contact.IsHaveUnAudited == 1) {
            holder.addButton.setText(context.getString(R.string.applyed));
            holder.addButton.setEnabled(false);
            holder.addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_disabled));
        } else {
            holder.addButton.setText(context.getString(R.string.add));
            holder.addButton.setEnabled(true);
            holder.addButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_blue));

            // Set only for rows that are neither friends nor pending.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is changed on the shared DTO so the row shows as applied when it is
                    // next bound. No notify call is made here, so the button looks unchanged until
                    // the caller refreshes.
                    contact.IsHaveUnAudited = 1;
                    listener.onAddFriend(contact.FriendPersonID);
                }
            });
        }

    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout_* attributes on the item's root view are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contacts_item, parent, false);
        return new ContactHolder(itemView);
    }

    /**
     * Holds the row's child views so that each bind can set them without searching the layout
     * again.
     */
    class ContactHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        ImageView avatar;
        TextView contactNameText;
        TextView nickNameText;
        TextView mobileText;
        Button addButton;

        ImageView realnameIcon;
        TextView realnameText;
        TextView gradeText;
        View gradeLayout;

        ContactHolder(View itemView) {
            super(itemView);


            indexText = (TextView) itemView.findViewById(R.id.ci_tv_index);
            avatar = (ImageView) itemView.findViewById(R.id.ci_iv_avatar);
            contactNameText = (TextView) itemView.findViewById(R.id.ci_tv_contactname);
            nickNameText = (TextView) itemView.findViewById(R.id.ci_tv_nickname);
            mobileText = (TextView) itemView.findViewById(R.id.ci_tv_mobile);
            addButton = (Button) itemView.findViewById(R.id.ci_btn_addapply);
            realnameIcon = (ImageView) itemView.findViewById(R.id.ci_iv_realname);
            realnameText = (TextView) itemView.findViewById(R.id.ci_tv_realname);
            gradeText = (TextView) itemView.findViewById(R.id.ci_tv_grade);
            gradeLayout=itemView.findViewById(R.id.ci_v_grade);
        }
    }

    /**
     * Receives the FriendPersonID of the row whose add button was tapped.
     */
    public interface OnAddFriendListener {
        void onAddFriend(long contactFriendId);
    }
}
