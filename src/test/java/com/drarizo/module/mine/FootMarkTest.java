/*
 * Adds footmarks through the server, opens the footmark list and drives its edit mode: the head's
 * setting button, then select all, then delete. The adapter's group and child counts show how the
 * rows are grouped by day. The second test adds eleven footmarks, so a first page of ten leaves
 * one unloaded. It checks that deleting the selected page keeps that one both on screen and on the
 * server.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarizo.R;
import com.drarizo.common.adapter.FootMarkAdapter;
import com.drarizo.module.mine.footmark.FootMarkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Footmarks: the products seen are grouped by the day they were seen, and all of them are deleted; all of a first page deleted keeps the next. */
@RunWith(RobolectricTestRunner.class)
public class FootMarkTest extends MineTestSupport {

    @Test
    public void footmarksGroupByDayAndAreDeleted() throws Exception {
        // Both are posted now, so they fall on the same day and form one group of two.
        post("FootMark/Add?personID=" + personId + "&ProductID=101", "");
        post("FootMark/Add?personID=" + personId + "&ProductID=102", "");
        FootMarkListActivity list = open(FootMarkListActivity.class, FootMarkListActivity::start).get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter() instanceof FootMarkAdapter && ((FootMarkAdapter) rows.getAdapter()).getGroupCount() == 1);
        assertEquals(2, ((FootMarkAdapter) rows.getAdapter()).getChildCount(0));

        click(list.findViewById(R.id.common_head_tv_setting));
        click(list.findViewById(R.id.af_tv_allcheck));
        click(list.findViewById(R.id.af_tv_del));
        // No groups remain after the delete, and the "none" view then shows.
        waitFor(() -> ((FootMarkAdapter) rows.getAdapter()).getGroupCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.af_tv_none).getVisibility());
    }

    @Test
    public void allOfTheFirstPageSelectedAndDeletedKeepsTheNextPages() throws Exception {
        // Products 101 to 111 make eleven footmarks, one more than a page.
        for (int product = 101; product <= 111; product++) {
            post("FootMark/Add?personID=" + personId + "&ProductID=" + product, "");
        }
        FootMarkListActivity list = open(FootMarkListActivity.class, FootMarkListActivity::start).get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Ten children in group 0 means that only the first page is loaded.
        waitFor(() -> rows.getAdapter() instanceof FootMarkAdapter && ((FootMarkAdapter) rows.getAdapter()).getChildCount(0) == 10);

        click(list.findViewById(R.id.common_head_tv_setting));
        click(list.findViewById(R.id.af_tv_allcheck));
        click(list.findViewById(R.id.af_tv_del));
        // the oldest, on the second page that was never loaded, stays
        waitFor(() -> ((FootMarkAdapter) rows.getAdapter()).getGroupCount() == 1 && ((FootMarkAdapter) rows.getAdapter()).getChildCount(0) == 1);
        // The server still lists product 101; the comma after it keeps a longer ID that starts
        // with 101 from matching.
        assertTrue(answer("FootMark/GetListPage?personID=" + personId).contains("\"ProductID\":101,"));
    }
}
