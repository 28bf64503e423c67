package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.CloudNewsDto;

import java.util.List;

/**
 * Rows of the cloud news list: the title, and the date and watch count below it.
 */
public class CloudNewsAdapter extends TwoLineListAdapter<CloudNewsDto> {

    public CloudNewsAdapter(Context context, List<CloudNewsDto> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(CloudNewsDto item) {
        return item.SecondaryTitle;
    }

    @Override
    protected String getDetail(CloudNewsDto item) {
        return item.CreateTimeString + "  " + item.WatchCount;
    }
}
