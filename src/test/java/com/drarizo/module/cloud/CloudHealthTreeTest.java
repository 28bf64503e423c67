/*
 * Health tree tests: a classroom watch posted to the backend lets a task raise the tree from LV 1
 * to LV 2, then fertiliser taps count down until a fruit bag appears and is picked. Score and
 * fruit records are opened from the tree through records, which builds the detail activity from
 * the started intent and waits for its adapter. The tests also check that an empty page 2 ends the
 * record pulls, that the fruit detail shows its title and empty state, and which URL the strategy
 * page loads.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeActivity;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeDetailActivity;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeStrategyActivity;
import com.drarizo.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The health tree: a done task's score raises the tree a grade, fertiliser grows a fruit to pick, the records (paged, titled, empty) and the strategy page. */
@RunWith(RobolectricTestRunner.class)
public class CloudHealthTreeTest extends CloudTestSupport {

    @Test
    public void taskScoreFertiliserAndFruitShowInTheRecords() throws Exception {
        // Records a watch of classroom 1 for the person before the tree screen loads its tasks.
        post("CloudClassroom/AddCloudClassroomWatchDetail?personID=" + personId, "{\"CloudClassroomID\":1}");
        ActivityController<CloudHealthTreeActivity> screen = open(CloudHealthTreeActivity.class, CloudHealthTreeActivity::start);
        CloudHealthTreeActivity tree = screen.get();
        TextView grade = view(tree, R.id.aht_tv_grade);
        waitFor(() -> "LV 1".equals(grade.getText().toString()));

        click(view(tree, R.id.aht_iv_todayTask));
        ListView tasks = view(tree, R.id.aht_lv_tasklist);
        waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
        // getView builds a fresh row for position 1, so its button carries the listener the
        // adapter sets and can be clicked here.
        click(tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.itt_tv_btn));
        waitFor(() -> "LV 2".equals(grade.getText().toString()));
        assertEquals(View.VISIBLE, view(tree, R.id.aht_rl_upgrade_tip).getVisibility());
        // The task's score shows as exactly one score record.
        assertEquals(1, records(tree, R.id.aht_tv_score_detail).getAdapter().getCount());
        // Pausing and resuming makes the screen reload its state before the fertiliser taps.
        screen.pause().resume();

        TextView fertiliser = view(tree, R.id.aht_tv_getHuafei);
        // Three taps with the count expected to read 2, 1 and then 0; expected is copied to a
        // final local so the lambda can use it.
        for (int left = 2; left >= 0; left--) {
            click(view(tree, R.id.aht_iv_huafei));
            String expected = String.valueOf(left);
            waitFor(() -> expected.equals(fertiliser.getText().toString()));
        }
        waitFor(() -> view(tree, R.id.aht_iv_fruit_bag).getVisibility() == View.VISIBLE);
        click(view(tree, R.id.aht_iv_fruit_bag));
        click(view(tree, R.id.aht_btn_fruit_confirm));
        waitFor(() -> view(tree, R.id.aht_rl_fruit).getVisibility() == View.GONE);
        // The pick is confirmed through the message left on the screen's progress dialog.
        assertEquals("成功收获果实", tree.progressDialog.getMessage());

        ListView fruits = records(tree, R.id.aht_iv_fruit_detail);
        assertEquals(1, fruits.getAdapter().getCount());
        // a pull on the list asks for page 2; its empty answer ends the pulls and adds no row
        SmartRefreshLayout refresh = fruits.getRootView().findViewById(R.id.akd_srl_refresh);
        // autoLoadMore returns true when it starts a load and false once the empty page 2 answer
        // has ended loading, so the wait passes only after that answer.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> !refresh.autoLoadMore());
        assertEquals(1, fruits.getAdapter().getCount());

        click(view(tree, R.id.aht_iv_health_strategy));
        CloudHealthTreeStrategyActivity strategy = Robolectric.buildActivity(CloudHealthTreeStrategyActivity.class,
                shadowOf(tree).getNextStartedActivity()).setup().get();
        // The web view must be given exactly the URL UrlUtils builds.
        assertEquals(UrlUtils.getHealthTreeStrategyUrl(), ((WebView) view(strategy, R.id.agv_wv_strategy)).getUrl());
    }

    @Test
    public void theTreeTakesFertiliserRightAfterTheTaskThatRaisedItToLevel2() throws Exception {
        post("CloudClassroom/AddCloudClassroomWatchDetail?personID=" + personId, "{\"CloudClassroomID\":1}");
        CloudHealthTreeActivity tree = open(CloudHealthTreeActivity.class, CloudHealthTreeActivity::start).get();
        TextView grade = view(tree, R.id.aht_tv_grade);
        waitFor(() -> "LV 1".equals(grade.getText().toString()));
        click(view(tree, R.id.aht_iv_todayTask));
        ListView tasks = view(tree, R.id.aht_lv_tasklist);
        waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
        click(tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.itt_tv_btn));
        waitFor(() -> "LV 2".equals(grade.getText().toString()));

        // Unlike the first test, no pause and resume comes between the level-up and this tap, yet
        // the count must still drop to 2.
        click(view(tree, R.id.aht_iv_huafei));
        TextView fertiliser = view(tree, R.id.aht_tv_getHuafei);
        waitFor(() -> "2".equals(fertiliser.getText().toString()));
    }

    @Test
    public void fruitDetailIsTitledAndSaysWhenItIsEmpty() throws Exception {
        CloudHealthTreeDetailActivity detail = open(CloudHealthTreeDetailActivity.class,
                opener -> CloudHealthTreeDetailActivity.start(opener, CloudHealthTreeDetailActivity.TYPE_FRUIT)).get();
        assertEquals("果实明细", ((TextView) view(detail, R.id.common_head_tv_title)).getText().toString());
        LinearLayout empty = view(detail, R.id.common_load_empty);
        // The empty view appears only after the load has returned no rows.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty.getChildAt(0)).getText().toString());
    }

    /** The list of the score or fruit records that the entry opens, once loaded. */
    private static ListView records(CloudHealthTreeActivity tree, int entry) throws Exception {
        // The tap starts the records screen, which is built from the recorded intent.
        click(view(tree, entry));
        CloudHealthTreeDetailActivity detail = Robolectric.buildActivity(CloudHealthTreeDetailActivity.class,
                shadowOf(tree).getNextStartedActivity()).setup().get();
        ListView rows = view(detail, R.id.akd_lv_kangguo);
        waitFor(() -> rows.getAdapter() != null);
        return rows;
    }
}
