package com.drarizo.common.adapter;

import android.content.Context;

import com.drarizo.bean.MobilePersonScoreDetailDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Health-tree score records: the title line, then the time and the score's value.
 */
public class ScoreDetailAdapter extends TwoLineListAdapter<MobilePersonScoreDetailDto> {

    public ScoreDetailAdapter(Context context, List<MobilePersonScoreDetailDto> items) {
        super(context, new ArrayList<>(items));
    }

    /**
     * clear true replaces the rows, false appends the next page.
     */
    public void addData(boolean clear, List<MobilePersonScoreDetailDto> data) {
        setRows(clear, data);
    }

    @Override
    protected String getTitle(MobilePersonScoreDetailDto item) {
        return item.TaskName;
    }

    @Override
    protected String getDetail(MobilePersonScoreDetailDto item) {
        return item.GetTimeText + "  +" + item.Score;
    }
}
