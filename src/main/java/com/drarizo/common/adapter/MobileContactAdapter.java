/*
 * Fills a ListView with saved contact addresses, one row per PageMobileContactDto, showing an
 * initial badge, name, phone, address and a default tag. getView inflates a row only when no
 * recycled view is offered, keeping its child views in a MobileContactHolder stored as the view's
 * tag; otherwise it reuses that holder. refreshContacts replaces or extends the caller's list in
 * place. Each row's edit link opens AddressAddActivity for that entry's MobileContactID.
 */
package com.drarizo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.PageMobileContactDto;
import com.drarizo.module.mine.address.add.AddressAddActivity;

import java.util.List;

public class MobileContactAdapter extends BaseAdapter {


    List<PageMobileContactDto> contacts;
    Context context;

    MobileContactHolder holder;

    LayoutInflater inflater;

    public MobileContactAdapter(Context _context, List<PageMobileContactDto> _contacts) {
        contacts = _contacts;
        context = _context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With refreshed true the given page replaces the current rows; with false it is appended
     * after them.
     */
    public void refreshContacts(boolean refreshed, List<PageMobileContactDto> contacts) {
        if (refreshed) {
            this.contacts.clear();
        }
        this.contacts.addAll(contacts);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            holder = new MobileContactHolder();

            convertView = inflater.inflate(R.layout.address_item, null);

            holder.surnameText = (TextView) convertView.findViewById(R.id.ai_tv_surnname);
            holder.nameText = (TextView) convertView.findViewById(R.id.ai_tv_name);
            holder.mobileText = (TextView) convertView.findViewById(R.id.ai_tv_mobile);
            holder.defaultTagText = (TextView) convertView.findViewById(R.id.ai_tv_default);
            holder.addressText = (TextView) convertView.findViewById(R.id.ai_tv_address);
            holder.editText = (TextView) convertView.findViewById(R.id.ai_tv_edit);

            convertView.setTag(holder);
        } else {
            holder = (MobileContactHolder) convertView.getTag();
        }

        if (contacts.size() > 0) {
            final PageMobileContactDto contact = contacts.get(position);

            // The badge shows the first character of ContactMan, so ContactMan must be non-empty
            // here.
            holder.surnameText.setText(contact.ContactMan.substring(0, 1));
            holder.nameText.setText(contact.ContactMan);
            holder.mobileText.setText(contact.Mobile);
            holder.addressText.setText(contact.LocationName + " " + contact.Address);

            // The grey badge and hidden tag are set first so a view recycled from a default
            // contact loses its orange badge; only IsDefault 1 sets them back.
            holder.surnameText.setBackgroundResource(R.drawable.grey_round);
            holder.defaultTagText.setVisibility(View.GONE);
            if (contact.IsDefault == 1) {
                holder.defaultTagText.setVisibility(View.VISIBLE);
                holder.surnameText.setBackgroundResource(R.drawable.button_orange_normal);
            }

            // Replaced on every bind so that the link opens the contact now shown, not the one the
            // view was first created for.
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressAddActivity.start(context, contact.MobileContactID);
                }
            });
        }

        return convertView;
    }

    public final class MobileContactHolder {

        TextView surnameText;
        TextView nameText;
        TextView mobileText;
        TextView defaultTagText;
        TextView addressText;
        TextView editText;


    }
}
