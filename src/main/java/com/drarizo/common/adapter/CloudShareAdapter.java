package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.CloudShareDto;

import java.util.List;

/**
 * Rows of the cloud shares list: the title, and the date and watch count below it.
 */
public class CloudShareAdapter extends TwoLineListAdapter<CloudShareDto> {

    public CloudShareAdapter(Context context, List<CloudShareDto> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(CloudShareDto item) {
        return item.SecondaryTitle;
    }

    @Override
    protected String getDetail(CloudShareDto item) {
        return item.CreateTimeString + "  " + item.WatchCount;
    }
}
