/*
 * Drives the cloud news and cloud share screens under Robolectric, against the server that the
 * inherited post helper writes to. Each test first approves the real name, then opens a screen and
 * waits for its tabs and list. It clicks a row and builds the detail activity by hand from the
 * intent the list screen started. The helpers check that a tab's late page fills only that tab's
 * own list, and that a detail's collect button adds one row to the collection while its WeChat
 * share starts a chooser. The push test hands a notification payload to the push agent and follows
 * both started activities to the news detail.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.cloud.news.CloudNewsDetailActivity;
import com.drarizo.module.cloud.share.CloudShareActivity;
import com.drarizo.module.cloud.share.CloudShareDetailActivity;
import com.drarizo.module.notify.externalapi.MipushAgentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cloud news and cloud shares: lists by type with their time, a detail, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class CloudNewsShareTest extends CloudTestSupport {

    @Test
    public void newsListsByTypeAndItsDetailIsCollectedAndShared() throws Exception {
        approveRealName();
        CloudNewsActivity news = open(CloudNewsActivity.class, CloudNewsActivity::start).get();
        TabLayout tabs = view(news, R.id.acn_tl_tab);
        // Two tabs are expected, one per type that the server returns.
        waitFor(() -> tabs.getTabCount() == 2);
        ListView rows = view(news, R.id.fcn_lv_newslist);
        // The adapter stays null until the first page answers, and one row belongs to the first
        // tab.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without laying out the list.
        TextView time = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tli_tv_detail);
        // The full time text is the failure message when the date prefix, with its two trailing
        // spaces, does not match.
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("2026-12-10  "));
        // A null view at position 0 runs the list's item listener for the first row.
        rows.performItemClick(null, 0, 0);
        // Robolectric starts no activity by itself, so getNextStartedActivity takes and consumes
        // the intent the list sent, and setup runs the detail through resume.
        CloudNewsDetailActivity detail = Robolectric.buildActivity(CloudNewsDetailActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        // The intro fills in later, so it is polled until it equals the first row's title.
        waitFor(() -> "睡眠与免疫力".equals(((TextView) view(detail, R.id.acnd_tv_intro)).getText().toString()));

        collectAndShare(detail, "Collect/GetCloudNewsList");
    }

    @Test
    public void aTabsPageThatAnswersAfterTheTabIsLeftFillsThatTabAlone() throws Exception {
        approveRealName();
        CloudNewsActivity news = open(CloudNewsActivity.class, CloudNewsActivity::start).get();
        ViewPager pages = view(news, R.id.acn_vp_data);
        // Tab 0 must end with the first title and tab 1 with the second.
        leaveTheSecondTabBeforeItsPageAnswers(pages, R.id.fcn_lv_newslist, "睡眠与免疫力", "冬季进补小常识");
    }

    @Test
    public void aSharesPageThatAnswersAfterItsTabIsLeftFillsThatTabAlone() throws Exception {
        approveRealName();
        CloudShareActivity shares = open(CloudShareActivity.class, CloudShareActivity::start).get();
        ViewPager pages = view(shares, R.id.acs_vp_data);
        leaveTheSecondTabBeforeItsPageAnswers(pages, R.id.fcs_lv_sharelist, "坚持吃鱼油三个月", "血压计到货了");
    }

    /** The second tab asks for its first page, and the person is back on the first tab before it answers. */
    private static void leaveTheSecondTabBeforeItsPageAnswers(ViewPager pages, int list, String first, String second) throws Exception {
        // Two children means both tab pages are attached, and the first tab already has a row.
        waitFor(() -> pages.getChildCount() == 2 && firstTitle(pages, 0, list) != null);
        // Moving to tab 1 and straight back makes tab 1's first page answer while tab 0 is
        // current.
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        waitFor(() -> firstTitle(pages, 1, list) != null);
        // Tab 0 keeps its own first title, so the late answer did not replace the current tab's
        // rows.
        assertEquals(first, firstTitle(pages, 0, list));
        assertEquals(second, firstTitle(pages, 1, list));
    }

    /** The title of the first row of the tab's list; null while the list is empty. */
    private static String firstTitle(ViewPager pages, int tab, int list) {
        // Both pages use the same list id, so the lookup is scoped to the page at the tab's index.
        ListView rows = pages.getChildAt(tab).findViewById(list);
        // Null on a missing adapter or zero rows keeps the `!= null` waits false until data
        // arrives.
        return rows.getAdapter() == null || rows.getAdapter().getCount() == 0 ? null
                : ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tli_tv_title)).getText().toString();
    }

    @Test
    public void sharesListByTypeAndADetailIsCollectedAndShared() throws Exception {
        approveRealName();
        CloudShareActivity shares = open(CloudShareActivity.class, CloudShareActivity::start).get();
        TabLayout tabs = view(shares, R.id.acs_tl_tab);
        waitFor(() -> tabs.getTabCount() == 2);
        ListView rows = view(shares, R.id.fcs_lv_sharelist);
        // The share list's first tab holds one row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        CloudShareDetailActivity detail = Robolectric.buildActivity(CloudShareDetailActivity.class,
                shadowOf(shares).getNextStartedActivity()).setup().get();
        // The detail's intro matches the first share's title.
        waitFor(() -> "坚持吃鱼油三个月".equals(((TextView) view(detail, R.id.acsd_tv_intro)).getText().toString()));

        collectAndShare(detail, "Collect/GetCloudShareList");
    }

    @Test
    public void aPushOpensTheNewsDetailWithItsId() throws Exception {
        approveRealName();
        // The payload is JSON whose extra is itself a JSON string, so its quotes are escaped a
        // second time; it names the detail class and puts news id 2 under CLOUDNEWS_ID_EXTRA.
        BaseApplication.pushAgent.onNotificationClick("{\"title\":\"t\",\"extra\":\"{\\\"activity\\\":\\\""
                + CloudNewsDetailActivity.class.getName() + "\\\",\\\"" + CloudNewsDetailActivity.CLOUDNEWS_ID_EXTRA + "\\\":2}\"}");
        // The click starts the agent from the application context, so the intent is read from the
        // application's shadow.
        MipushAgentActivity agent = Robolectric.buildActivity(MipushAgentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Idling the main looper runs what the agent posted during setup, which starts the detail.
        shadowOf(Looper.getMainLooper()).idle();
        CloudNewsDetailActivity detail = Robolectric.buildActivity(CloudNewsDetailActivity.class,
                shadowOf(agent).getNextStartedActivity()).setup().get();
        // Id 2 shows the second news title.
        waitFor(() -> "冬季进补小常识".equals(((TextView) view(detail, R.id.acnd_tv_intro)).getText().toString()));
    }

    /** The head's collect button adds the item to the person's collection; sharing to WeChat opens the share sheet. */
    private void collectAndShare(Activity detail, String collectionList) throws Exception {
        ImageButton collect = view(detail, R.id.common_head_ib_collect);
        // The normal collect icon shows that the detail has loaded its collect state;
        // getCreatedFromResId gives the resource the drawable came from.
        waitFor(() -> collect.getDrawable() != null
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.com_nav_ic_collect_normal);
        click(collect);
        // post throws checked exceptions, so inside the lambda they are wrapped in AssertionError
        // and fail the test with their cause.
        waitFor(() -> {
            try {
                // One row for this person shows that the click added exactly one item.
                return post(collectionList + "?personID=" + personId, "").contains("\"RowCount\":1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        click(view(detail, R.id.common_head_iv_share));
        click(view(detail, R.id.apd_tv_share_wechat));
        Intent sheet = shadowOf(detail).getNextStartedActivity();
        // The chooser carries the send intent in EXTRA_INTENT, and its text must hold a link.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        assertTrue(sheet.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("http"));
    }
}
