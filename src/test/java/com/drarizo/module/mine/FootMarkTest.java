package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarizo.R;
import com.drarizo.common.adapter.FootMarkAdapter;
import com.drarizo.module.mine.footmark.FootMarkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Footmarks: the products seen are grouped by the day they were seen, and all of them are deleted. */
@RunWith(RobolectricTestRunner.class)
public class FootMarkTest extends MineTestSupport {

    @Test
    public void footmarksGroupByDayAndAreDeleted() throws Exception {
        post("FootMark/Add?personID=" + personId + "&ProductID=101", "");
        post("FootMark/Add?personID=" + personId + "&ProductID=102", "");
        FootMarkListActivity list = open(FootMarkListActivity.class, FootMarkListActivity::start).get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter() instanceof FootMarkAdapter && ((FootMarkAdapter) rows.getAdapter()).getGroupCount() == 1);
        assertEquals(2, ((FootMarkAdapter) rows.getAdapter()).getChildCount(0));

        click(list.findViewById(R.id.common_head_tv_setting));
        click(list.findViewById(R.id.af_tv_allcheck));
        click(list.findViewById(R.id.af_tv_del));
        waitFor(() -> ((FootMarkAdapter) rows.getAdapter()).getGroupCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.af_tv_none).getVisibility());
    }
}
