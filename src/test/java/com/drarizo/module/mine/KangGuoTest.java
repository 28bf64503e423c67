/*
 * Drives the KangGuo, birthday, record and lucky-draw screens under Robolectric against the
 * backend server that MineTestSupport starts and logs into. Each test first seeds the server with
 * direct posts, such as a birthday set to today or KangGuo/Give calls that each add one point. It
 * then opens a screen through its start launcher and reaches the screens that follow through their
 * started intents with next. Loads that answer later are awaited with waitFor, which idles the
 * main looper. Outcomes are checked on views, against the server's answers, or in the HTML the
 * server serves.
 */
package com.drarizo.module.mine;

import static com.drarizo.module.mine.RedPackTest.next;
import static com.drarizo.module.mine.RedPackTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.kangguo.KangGuoActivity;
import com.drarizo.module.person.birthday.BirthdayActivity;
import com.drarizo.module.mine.kangguo.detail.KangGuoDetailActivity;
import com.drarizo.module.mine.luckydraw.LuckyDrawActivity;
import com.drarizo.module.mine.luckydraw.detail.LuckyDrawDetailActivity;
import com.drarizo.module.mine.luckydraw.detail.LuckyDrawPrizeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The birthday gift offered with its count and claimed; KangGuo points with their records, a second page of them scrolled to its last; the lucky draw page, its records and a won prize's page. */
@RunWith(RobolectricTestRunner.class)
public class KangGuoTest extends MineTestSupport {

    @Test
    public void birthdayScreenOffersTheGiftsCountAndClaimsIt() throws Exception {
        // The month and day of the run, such as "03-07" giving Birthday "1990-03-07", so the
        // person's birthday falls on the day the test runs.
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        post("MobilePerson/UpdatePerson?personID=" + personId, "{\"Birthday\":\"1990-" + today + "\"}");
        KangGuoActivity kangGuo = open(KangGuoActivity.class, KangGuoActivity::start).get();
        // The birthday screen opens on its own, not through a tap, so the test polls until the
        // started intent names BirthdayActivity.
        waitFor(() -> shadowOf(kangGuo).peekNextStartedActivity() != null
                && BirthdayActivity.class.getName().equals(shadowOf(kangGuo).peekNextStartedActivity().getComponent().getClassName()));
        BirthdayActivity birthday = next(kangGuo, BirthdayActivity.class).get();
        // The button offers the gift and its size: "claim 10 KangGuo".
        assertEquals("领取10个康果", ((TextView) birthday.findViewById(R.id.ab_btn_kangguo)).getText().toString());
        click(birthday.findViewById(R.id.ab_btn_kangguo));
        // The claim is checked on the server: its wallet answer for this person must come to read
        // a balance of 10.0, the ten the button offered.
        waitFor(() -> answer("Wallet/GetByAccountType?accountType=9&personID=" + personId).contains("\"Balance\":10.0"));
        waitFor(birthday::isFinishing);
    }

    @Test
    public void pointsAreShownWithTheirRecords() throws Exception {
        post("KangGuo/Give?personID=" + personId, "");
        post("KangGuo/Give?personID=" + personId, "");
        KangGuoActivity kangGuo = open(KangGuoActivity.class, KangGuoActivity::start).get();
        // Two gifts make a total that starts with "2", such as "2.0"; the total arrives later from
        // the server, so it is polled for.
        waitFor(() -> ((TextView) kangGuo.findViewById(R.id.ak_tv_total)).getText().toString().startsWith("2"));
        click(kangGuo.findViewById(R.id.ak_tv_detail));
        KangGuoDetailActivity records = next(kangGuo, KangGuoDetailActivity.class).get();
        ListView rows = records.findViewById(R.id.akd_lv_kangguo);
        // One row per gift, so the adapter count must reach 2.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // getView with a null convertView builds the first row fresh, so its text can be read
        // without the list laying it out; it names the daily-login gift.
        assertTrue(text(rows.getAdapter().getView(0, null, rows)).contains("每日登录赠送"));
    }

    /**
     * The fixed 360x640 dp screen keeps the rows from all fitting in the window, so reaching the
     * last row takes real drags.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recordsPastTheScreenAreScrolledToAndAPullAtTheirEndAddsTheNextPage() throws Exception {
        // Fifteen gifts: pullTheNextPage expects a first page of 10 rows, and then 15 once the
        // next page of 5 is added.
        for (int i = 0; i < 15; i++) {
            post("KangGuo/Give?personID=" + personId, "");
        }
        KangGuoDetailActivity records = open(KangGuoDetailActivity.class, KangGuoDetailActivity::start).get();
        ListView rows = records.findViewById(R.id.akd_lv_kangguo);
        pullTheNextPage(records.findViewById(R.id.akd_srl_refresh), rows, 10, 15);
    }

    @Test
    public void aTurnOnTheLuckyDrawPageCostsKangGuoAndListsItsPrizeWhoseRecordOpensIt() throws Exception {
        // One gift gives 1.0 KangGuo, which is the cost of a single turn as the test checks it.
        post("KangGuo/Give?personID=" + personId, "");
        KangGuoActivity kangGuo = open(KangGuoActivity.class, KangGuoActivity::start).get();
        click(kangGuo.findViewById(R.id.ak_ll_turntable));
        LuckyDrawActivity draw = next(kangGuo, LuckyDrawActivity.class).get();
        String url = loadedUrl(draw, R.id.amb_wv_list);
        assertTrue(url.contains("h5/luckyDraw.html?mobile=" + MOBILE));
        // The HTML is fetched as the web view would fetch it, so its balance text and its
        // data-call button can be checked.
        String page = served(url);
        assertTrue(page.contains("我的康果：1.0") && page.contains("data-call=\"LuckyDraw/Draw\""));

        // the page's turn, with its token: the prize is listed and the KangGuo spent; no KangGuo is left for another
        JsonObject turn = new Gson().fromJson(callAsPage(url, "LuckyDraw/Draw"), JsonObject.class);
        // The draw's answer names the prize in Data.Memo; the page reloaded after the turn must
        // list that name in bold and show a balance of 0.0.
        String prizeName = turn.getAsJsonObject("Data").get("Memo").getAsString();
        page = served(url);
        assertTrue(page, page.contains("我的康果：0.0") && page.contains("<b>" + prizeName + "</b>"));
        // With nothing left, a second turn is refused with the "not enough KangGuo" message.
        assertTrue(callAsPage(url, "LuckyDraw/Draw").contains("康果不足"));

        // This calls the FinishAndroidWebView method that the page's records button names, which
        // is expected to open the record list.
        tapBridge(draw, R.id.amb_wv_list, page, "getLuckyDrawRecords");
        LuckyDrawDetailActivity list = next(draw, LuckyDrawDetailActivity.class).get();
        ListView rows = list.findViewById(R.id.akd_lv_lucky);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The single row is built and clicked directly, which is expected to open the prize page.
        rows.getAdapter().getView(0, null, rows).performClick();
        LuckyDrawPrizeActivity prize = next(list, LuckyDrawPrizeActivity.class).get();
        String prizeUrl = loadedUrl(prize, R.id.amb_wv_list);
        // The prize page's URL carries the draw's name ("lucky big wheel") as its luckyDrawName
        // query parameter.
        assertEquals("幸运大转盘", Uri.parse(prizeUrl).getQueryParameter("luckyDrawName"));
        // The served prize page shows the won prize's name, followed by the "won" note.
        assertTrue(served(prizeUrl).contains("<b>" + prizeName + "</b><br><span class=\"note\">已中奖"));
    }

    /** The platform web view, or the one inside the app's X5 web view. */
    static WebView inner(android.view.View web) {
        // The app's X5 view is treated as a ViewGroup whose first child is the platform WebView; a
        // view that is neither fails the cast.
        return web instanceof WebView ? (WebView) web : (WebView) ((android.view.ViewGroup) web).getChildAt(0);
    }
}
