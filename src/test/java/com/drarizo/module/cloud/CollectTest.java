/*
 * Seeds collected items through Collect/Add, then drives the collection screen's four tabs, its
 * edit toggle and its paging. TABS holds, for each pager tab in order, the list id, the check-all
 * id and the delete id, and the first test walks through them in turn. The paging test points the
 * server URL property at an unreachable port while the second page loads. It then restores the
 * address and checks that the retry rebuilds the list from the first page.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.module.collect.CollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collections: the product, classroom, news and share tabs list what the person collected; edit mode deletes the checked rows. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends CloudTestSupport {
    /**
     * Product and classroom use grids and news and shares use lists; all of them are AbsListView.
     */
    private static final int[][] TABS = {
            {R.id.fcp_gv_collect, R.id.fcp_tv_allcheck, R.id.fcp_tv_del},
            {R.id.fcc_gv_collect, R.id.fcc_tv_allcheck, R.id.fcc_tv_del},
            {R.id.fcn_lv_news, R.id.fcn_tv_allcheck, R.id.fcn_tv_del},
            {R.id.fcs_lv_news, R.id.fcs_tv_allcheck, R.id.fcs_tv_del}};

    @Test
    public void eachTabListsItsCollectionAndDeletesTheChecked() throws Exception {
        // Each pair is CollectType then RelationID, one item per type, so every tab lists exactly
        // one row.
        long[][] collected = {{1, 101}, {2, 1}, {3, 1}, {4, 1}};
        for (long[] item : collected) {
            post("Collect/Add?personID=" + personId, "{\"CollectType\":" + item[0] + ",\"RelationID\":" + item[1] + "}");
        }
        CollectActivity collect = open(CollectActivity.class, CollectActivity::start).get();
        ViewPager pages = view(collect, R.id.ac_vp_collect);
        for (int tab = 0; tab < TABS.length; tab++) {
            pages.setCurrentItem(tab);
            // The list is looked up by the current tab's own id after the pager moves.
            AbsListView rows = view(collect, TABS[tab][0]);
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
            assertEquals(collect.getString(R.string.delete), ((TextView) rows.getChildAt(0).findViewById(R.id.cli_tv_delete)).getText().toString());
            // Edit, check all, then delete, in that order, because delete acts only on the checked
            // rows.
            click(view(collect, R.id.common_head_tv_setting));
            click(view(collect, TABS[tab][1]));
            click(view(collect, TABS[tab][2]));
            waitFor(() -> rows.getAdapter().getCount() == 0);
            // The head reads the edit string again, so the next tab starts outside edit mode.
            assertEquals(collect.getString(R.string.cart_edit), ((android.widget.TextView) view(collect, R.id.common_head_tv_setting)).getText().toString());
        }
    }

    @Test
    public void switchingTabsLeavesThemOutOfEditModeUntilEditIsTapped() throws Exception {
        CollectActivity collect = open(CollectActivity.class, CollectActivity::start).get();
        TabLayout tabs = view(collect, R.id.ac_tl_collect);
        TextView edit = view(collect, R.id.common_head_tv_setting);
        // The custom view's parent is the tab view itself, so clicking it selects tab 1 as a touch
        // would.
        click((View) tabs.getTabAt(1).getCustomView().getParent());
        assertEquals(collect.getString(R.string.cart_edit), edit.getText().toString());
        // isShown is false while the handle bar or any of its ancestors is hidden.
        assertFalse(view(collect, R.id.fcc_ll_handle).isShown());
        click(edit);
        // In edit mode the head reads R.string.no and the classroom tab's handle bar appears.
        assertEquals(collect.getString(R.string.no), edit.getText().toString());
        assertTrue(view(collect, R.id.fcc_ll_handle).isShown());
    }

    @Test
    public void aProductPageThatFailsIsRetriedFromTheFirstPage() throws Exception {
        // Seven products are seeded, 101 to 107.
        for (long product = 101; product <= 107; product++) {
            post("Collect/Add?personID=" + personId, "{\"CollectType\":1,\"RelationID\":" + product + "}");
        }
        CollectActivity collect = open(CollectActivity.class, CollectActivity::start).get();
        AbsListView rows = view(collect, R.id.fcp_gv_collect);
        // The first page holds six, which leaves the seventh for the second page.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
        View refresh = view(collect, R.id.fcp_srl_collect);
        // The last child must come on screen before a further drag asks for the next page.
        assertTrue(dragUpUntilShown(refresh, rows.getChildAt(rows.getChildCount() - 1)));
        // the network is gone while the second page loads
        System.setProperty(BaseApplication.SERVER_URL_PROPERTY, "http://127.0.0.1:1/");
        drag(refresh, -200);
        // The error view is found through the refresh layout's parent.
        View retry = ((View) refresh.getParent()).findViewById(R.id.common_load_error);
        waitFor(retry::isShown);
        // The address is restored before the retry so that the retry reaches the server.
        System.setProperty(BaseApplication.SERVER_URL_PROPERTY, server.getBaseUrl());
        ListAdapter failed = rows.getAdapter();
        click(retry);
        // A new adapter with 6 rows means the list was rebuilt from page one; an appended page two
        // would give 7.
        waitFor(() -> rows.getAdapter() != failed);
        assertEquals(6, rows.getAdapter().getCount());
    }
}
