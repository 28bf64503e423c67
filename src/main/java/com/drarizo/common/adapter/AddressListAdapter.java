package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.PageMobileContactDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery addresses: contact and mobile, then the area and street.
 */
public class AddressListAdapter extends TwoLineListAdapter<PageMobileContactDto> {

    public AddressListAdapter(Context context, List<PageMobileContactDto> items) {
        // A copy: pages appended later do not reach the caller's list.
        super(context, new ArrayList<>(items));
    }

    public void updateList(boolean refresh, List<PageMobileContactDto> page) {
        setRows(refresh, page);
    }

    @Override
    protected String getTitle(PageMobileContactDto item) {
        return item.ContactMan + " " + item.Mobile;
    }

    @Override
    protected String getDetail(PageMobileContactDto item) {
        return item.LocationName + item.Address;
    }
}
