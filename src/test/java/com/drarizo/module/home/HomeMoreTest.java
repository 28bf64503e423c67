/*
 * Robolectric tests that drive the home page and its "more" screen against the backend and server
 * helpers inherited from MineTestSupport, such as open, click, waitFor, drag, answer and post. The
 * tests tap an entry or control, take the Intent the screen started from its shadow, and build the
 * target screen from that Intent to check that it opens. Before each tap, started Intents are
 * drained so that the one read afterwards belongs to that tap. Products are added to the server by
 * copying JSON that the server already returns, with new IDs, so the tests can count pages and
 * cards.
 */
package com.drarizo.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.classroom.download.VideoLocalActivity3;
import com.drarizo.module.cloud.doctor.CloudDoctorActivity;
import com.drarizo.module.cloud.healthcheck.CloudHealthCheckActivity;
import com.drarizo.module.cloud.healthmanage.CloudHealthManageActivity;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeActivity;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.cloud.share.CloudShareActivity;
import com.drarizo.module.home.more.HomeMoreActivity;
import com.drarizo.module.home.questionnaire.QuestionnaireActivity;
import com.drarizo.module.knowledge.KnowledgeTypeListActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.mine.About.HealthServiceActivity;
import com.drarizo.module.mine.drugbox.list.DrugBoxListActivity;
import com.drarizo.module.mine.luckydraw.LuckyDrawActivity;
import com.drarizo.module.mine.redpack.RedPackActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyActivity;
import com.drarizo.module.order.kangguosale.KangguoListActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.module.product.grouplist.MyProductGroupListActivity;
import com.drarizo.module.product.grouplist.ProductGroupActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.utils.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home's "more" page: each entry opens its screen (the real-name ones with the person verified); products open from their
 * entries. The home page: its KangGuo section and its group-buy entries, scrolled to on a phone, open their lists. The
 * KangGuo list's banner scrolls off over its cards.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreTest extends MineTestSupport {

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // A LinkedHashMap keeps insertion order, so the entries are tapped in the order listed and
        // a failure always shows up at the same entry.
        Map<Integer, Class<? extends Activity>> entries = new LinkedHashMap<>();
        entries.put(R.id.ahm_tv_task, RedPackActivity.class);
        entries.put(R.id.ahm_tv_doctor, CloudDoctorActivity.class);
        entries.put(R.id.ahm_tv_auction, AuctionActivity.class);
        entries.put(R.id.ahm_tv_goodHealth, CloudHealthManageActivity.class);
        entries.put(R.id.ahm_tv_productgroup, MyProductGroupListActivity.class);
        entries.put(R.id.ahm_tv_sign, CustomerSignNewActivity.class);
        entries.put(R.id.ahm_tv_classroom, CloudClassroomActivity.class);
        entries.put(R.id.ahm_tv_share, CloudShareActivity.class);
        entries.put(R.id.ahm_tv_news, CloudNewsActivity.class);
        entries.put(R.id.ahm_tv_youxiang, NewProductEnjoyActivity.class);
        entries.put(R.id.ahm_tv_drug, DrugBoxListActivity.class);
        entries.put(R.id.ahm_tv_knowledge, KnowledgeTypeListActivity.class);
        entries.put(R.id.ahm_tv_lottery_draw, LuckyDrawActivity.class);
        entries.put(R.id.ahm_tv_questionnaire, QuestionnaireActivity.class);
        entries.put(R.id.ahm_tv_seckill, SecKillActivity.class);
        entries.put(R.id.ahm_tv_download, VideoLocalActivity3.class);
        entries.put(R.id.ahm_tv_kangguo, KangguoListActivity.class);
        entries.put(R.id.ahm_tv_breath, ProductDetailActivity.class);
        entries.put(R.id.fh_tv_health_agree, CloudHealthCheckActivity.class);
        entries.put(R.id.fh_tv_health_doc, HealthServiceActivity.class);
        entries.put(R.id.ahm_tv_up, CloudHealthTreeActivity.class);

        // The same start arguments are used in breathHealthOpensItsProduct, so this screen opens
        // in the same state in both tests.
        HomeMoreActivity more = open(HomeMoreActivity.class, opener -> HomeMoreActivity.start(opener, 1, "H0001")).get();
        for (Map.Entry<Integer, Class<? extends Activity>> entry : entries.entrySet()) {
            // getNextStartedActivity removes one Intent per call, so this empty loop empties the
            // queue; without it, the Intent read after the tap could be an older one.
            while (shadowOf(more).getNextStartedActivity() != null) {
                // what the screen opened last started on its own
            }
            click(more.findViewById(entry.getKey()));
            // peekNextStartedActivity waits without taking the Intent off the queue, so the next
            // line still gets it.
            waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
            Intent started = shadowOf(more).getNextStartedActivity();
            assertEquals(entry.getValue().getName(), started.getComponent().getClassName());
            // The target is built with the Intent that was actually started, so any extras the
            // entry attached are used, and setup() fails the test if that screen cannot be
            // created.
            assertNotNull(Robolectric.buildActivity(entry.getValue(), started).setup().get());
        }
    }

    @Test
    public void healthEntriesAnswerBeforeAndAfterRealName() throws Exception {
        // The controller is kept so that the same MainActivity can be paused and resumed after the
        // person's real-name data changes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // more(main, 0) waits until home holds audit status 0 before it opens the more screen.
        HomeMoreActivity more = more(main, 0);
        // no card number yet: neither entry opens anything
        click(more.findViewById(R.id.ahm_tv_goodHealth));
        click(more.findViewById(R.id.ahm_tv_safe));
        // Only one Intent is taken here, but the more screen was just built with an empty queue,
        // so null means that neither tap started anything.
        assertNull(shadowOf(more).getNextStartedActivity());
        assertFalse(more.findViewById(R.id.fh_rl_cloud_health_check).isShown());

        // The card number is stored first and the audit follows, the same order as the two server
        // calls.
        post("MobilePerson/UpdatePersonCardUrl?personID=" + personId, "{\"CardNO\":\"110101199001011234\",\"CardImageUrl\":\"card1.png\"}");
        post("MobilePerson/AuditRealName?personID=" + personId, "");
        // Pausing and resuming lets home read the status again; more(main, 1) then waits until
        // cardAuditStatus becomes 1.
        controller.pause().resume();
        HomeMoreActivity verified = more(main, 1);
        click(verified.findViewById(R.id.ahm_tv_goodHealth));
        assertEquals(CloudHealthManageActivity.class.getName(), shadowOf(verified).getNextStartedActivity().getComponent().getClassName());
        click(verified.findViewById(R.id.ahm_tv_safe));
        // Once verified, the safe entry does not start a screen; it reveals the health-check
        // consent layout on the same screen.
        assertTrue(verified.findViewById(R.id.fh_rl_cloud_health_check).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeShowsTheFirstThreeKangGuoProductsAndItsGoWordOpensTheKangGuoList() throws Exception {
        // With the one product the server starts with plus three copies, four products are on
        // sale, which is what the assertion below expects.
        putKangGuoOnSale(3);
        MainActivity main = home();
        GridView products = main.findViewById(R.id.fh_mgv_productshow);
        waitFor(() -> products.getAdapter() != null);
        List<Long> shown = new ArrayList<>();
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            shown.add(((ProductPageDto) products.getAdapter().getItem(i)).ProductID);
        }
        List<Long> onSale = new ArrayList<>();
        // The server's own first page, with a page size of 10, gives the order the products are
        // sold in, so the three shown can be compared by ID and position.
        new Gson().fromJson(answer("Product/GetChangeProductDtoList?PageIndex=1&PageSize=10"), JsonObject.class).getAsJsonArray("PageData")
                .forEach(p -> onSale.add(p.getAsJsonObject().get("ProductID").getAsLong()));
        assertEquals(4, onSale.size());
        // Example: for sale IDs [original, 901, 902, 903], home must show exactly [original, 901,
        // 902].
        assertEquals(onSale.subList(0, 3), shown);
        assertEquals("康果兑换：保温杯", ((ProductPageDto) products.getAdapter().getItem(0)).ProductName);
        assertEquals(KangguoListActivity.class, tapOnScreen(main, R.id.fh_tv_change_go));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeShowsTheGroupBuyEntriesWhichOpenTheGroupBuyList() throws Exception {
        MainActivity main = home();
        waitFor(() -> main.findViewById(R.id.fh_iv_groupby).isShown());
        // The group-buy picture is shown while the other picture is hidden.
        assertFalse(main.findViewById(R.id.fh_iv_pk).isShown());
        assertEquals(ProductGroupActivity.class, tapOnScreen(main, R.id.fh_tv_productgroup));
        assertEquals(ProductGroupActivity.class, tapOnScreen(main, R.id.fh_iv_groupby));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theLastOfSevenHomeCategoriesGivesTheCategoryPagesItsHeight() throws Exception {
        // the back office shows five more categories on home, the last with a copy of a skin care product
        for (long id = 4; id <= 8; id++) {
            // Five categories with IDs 4 through 8, added to the ones the server starts with, make
            // the seven pages that the wait below expects.
            server.addCategory(new Gson().fromJson("{\"CategoryID\":" + id + ",\"CategoryName\":\"C" + id + "\",\"Level\":1,\"IsShowIndex\":1}",
                    JsonObject.class));
        }
        JsonObject cream = new Gson().fromJson(answer("Product/GetMallHomeProductDtoList?CategoryID=2&IsZX=1&PageIndex=1&PageSize=10"),
                JsonObject.class).getAsJsonArray("PageData").get(0).getAsJsonObject();
        // The copy gets its own ID and category 8, so the last page has exactly one product.
        cream.addProperty("ProductID", 950);
        cream.addProperty("CategoryID", 8);
        server.addProduct(cream);
        MainActivity main = home();
        ViewPager pages = main.findViewById(R.id.fh_vp_category);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 7);
        // swiped page by page to the last, which lies beyond the five kept beside the first, so the first is let go
        for (int page = 1; page <= 6; page++) {
            pages.setCurrentItem(page);
        }
        // This reads the view of the fragment the adapter gives for the last page; the grid inside
        // it sets the height being checked.
        GridView products = ((FragmentPagerAdapter) pages.getAdapter()).getItem(6).getView().findViewById(R.id.gridview);
        waitFor(() -> products.getAdapter().getCount() == 1 && pages.getHeight() > 0);
        // The pager is as tall as the last page's grid, not as tall as the first page that was let
        // go.
        assertEquals(products.getHeight(), pages.getHeight());
    }

    /** The home page as the launcher opens it for a visitor (a new person's offers would lie over it). */
    private static MainActivity home() {
        // A logged-out visitor, so no per-person content lies over the page.
        AppPreferences.setLogin(false);
        AppPreferences.setShowDisclaimer(""); // the disclaimer was agreed to on an earlier start
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Drags the home page up until the whole control is on the screen, taps it and builds the screen it opens; its class. */
    private static Class<?> tapOnScreen(MainActivity main, int control) throws Exception {
        View view = main.findViewById(control);
        // The assertion fails if dragging the scroll content never brings the whole control into
        // view.
        assertTrue(dragUpUntilShown(main.findViewById(R.id.fh_sv_content), view));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what home opened on its own
        }
        click(view);
        Intent started = shadowOf(main).getNextStartedActivity();
        // asSubclass throws if the started class is not an Activity, so the cast to Class<?
        // extends Activity> is checked.
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // Returning the built screen's class lets callers compare it with a class literal, and
        // building it proves that the screen starts from that Intent.
        return Robolectric.buildActivity(screen, started).setup().get().getClass();
    }

    /** Home's "more" entry, once home has the person's real-name status, and the screen it opens. */
    private static HomeMoreActivity more(MainActivity main, int cardAuditStatus) throws InterruptedException {
        // get() throws if no HomeFragment is attached, which fails the test early.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // The status is read from home's own field, so the more screen is only opened after home
        // has the value the caller asks for.
        waitFor(() -> home.cardAuditStatus == cardAuditStatus);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what home opened on its own
        }
        click(main.findViewById(R.id.fh_tv_home_more));
        // The more screen is built from the Intent home started, so it receives whatever extras
        // home passed.
        return Robolectric.buildActivity(HomeMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void breathHealthOpensItsProduct() throws Exception {
        HomeMoreActivity more = open(HomeMoreActivity.class, opener -> HomeMoreActivity.start(opener, 1, "H0001")).get();
        click(more.findViewById(R.id.ahm_tv_breath));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        TextView name = detail.findViewById(R.id.apd_tv_productname);
        waitFor(() -> "呼吸健康护理仪".equals(name.getText().toString()));
        // The load-error view must stay hidden once the name has appeared.
        assertEquals(View.GONE, detail.findViewById(R.id.common_load_error).getVisibility());
    }

    @Test
    public void aKangGuoCardsBuyWordOpensItsProduct() throws Exception {
        KangguoListActivity list = open(KangguoListActivity.class, KangguoListActivity::start).get();
        GridView cards = list.findViewById(R.id.akl_productlist_grid);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        // getView with a null convertView inflates and binds a new row for the first card, so the
        // click goes through the listeners the adapter sets on it.
        TextView buy = cards.getAdapter().getView(0, null, cards).findViewById(R.id.pci_tv_gobuy);
        assertEquals("去兑换", buy.getText().toString());
        click(buy);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView name = detail.findViewById(R.id.apd_tv_productname);
        // The detail screen must show the name of the same card that was tapped.
        waitFor(() -> ((ProductPageDto) cards.getAdapter().getItem(0)).ProductName.equals(name.getText().toString()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theKangGuoListsBannerScrollsOffOverItsCardsAndAPullAtTheirEndAsksForTheNextPage() throws Exception {
        // Twelve copies plus the original make 13 products; a page holds 10, so the second page
        // brings 3.
        putKangGuoOnSale(12);
        KangguoListActivity list = open(KangguoListActivity.class, KangguoListActivity::start).get();
        GridView cards = list.findViewById(R.id.akl_productlist_grid);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 10);
        // A short idle settles the first layout before the drags are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(cards, -3000);
        // getGlobalVisibleRect returns false once no part of the banner is on screen.
        assertFalse(list.findViewById(R.id.akl_iv_ad).getGlobalVisibleRect(new Rect()));
        // With the banner gone, the grid fills the whole refresh layout.
        assertEquals(list.findViewById(R.id.akl_srl_product).getHeight(), cards.getHeight());
        drag(cards, -3000);
        // The long drag reaches the end of the ten cards, and the short pull after it asks for the
        // next page, bringing the count to 10 + 3.
        drag(cards, -200);
        waitFor(() -> cards.getAdapter().getCount() == 13);
    }

    /** The back office puts this many more KangGuo products on sale, copies of the one that the stand-in starts with. */
    private void putKangGuoOnSale(int count) throws Exception {
        // The first product on the first page is the model for every copy.
        JsonObject cup = new Gson().fromJson(answer("Product/GetChangeProductDtoList?PageIndex=1&PageSize=10"), JsonObject.class)
                .getAsJsonArray("PageData").get(0).getAsJsonObject();
        for (int i = 1; i <= count; i++) {
            // deepCopy gives each product its own object, so changing the ID does not change cup
            // or the copies added before.
            JsonObject more = cup.deepCopy();
            // IDs run from 901 to 900 + count; for example, a count of 3 adds 901, 902 and 903.
            more.addProperty("ProductID", 900 + i);
            server.addProduct(more);
        }
    }
}
