/*
 * Checks the screens built on web views by reading the URL each one loaded, fetching that page
 * from the backend and asserting on its HTML. The expected query carries the mobile, the
 * desPersonId and the saved access token, plus the platform; with the desPersonId changed, the
 * seckill page offers login instead. Page buttons are exercised with the inherited tap and
 * tapBridge, which take the screen, its web view id, the served HTML and an action name; the test
 * then checks the screen's reaction. The bid test goes through callAsPage, and the page helper at
 * the end bundles open, loadedUrl and served.
 */
package com.drarizo.module.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.drarizo.R;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.Auction.MyAuctionActivity;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeStrategyActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.mine.box.OpenBoxActivity;
import com.drarizo.module.mine.shop.agreement.AgreementActivity;
import com.drarizo.module.order.register.AgreementVipActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.product.grouplist.ProductGroupStrategyActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's pages that the screens load, with the person's token: seckill and auction show their products, a bid
 * leads in my auctions, the agreements, strategies, gifts and shop contract show the stand-in's state; the pages'
 * buttons reach their screens. Logged out, seckill asks to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends MineTestSupport {

    @Test
    public void seckillAndAuctionPagesShowTheirProductsWithTheToken() throws Exception {
        // Built from the same preferences and saved token that the screens read, so the expected
        // URL matches only if the screen appends exactly these four parameters in this order.
        String query = "?mobile=" + MOBILE + "&desPersonId=" + AppPreferences.getDesPersonId() + "&access_token="
                + TokenUtils.loadToken().access_token + "&platform=android";
        // loadedUrl reads what the web view was told to load; the assertion below pins both the
        // page path and the query.
        String seckill = loadedUrl(open(SecKillActivity.class, SecKillActivity::start).get(), R.id.ac_wv_list);
        assertEquals(server.getBaseUrl() + "h5/secKillList.html" + query, seckill);
        String page = served(seckill);
        assertTrue(page, page.contains("温和洁面乳") && page.contains("秒杀价 ¥29.00"));
        // A person the page knows sees the products, and the page has no login action.
        assertFalse(page.contains("sec_kill_to_login"));
        // a person whom the page does not know is offered the login
        assertTrue(served(seckill.replace(AppPreferences.getDesPersonId(), "x")).contains("data-act=\"sec_kill_to_login\""));
        String auction = loadedUrl(open(AuctionActivity.class, AuctionActivity::start).get(), R.id.aa_wv_list);
        assertEquals(server.getBaseUrl() + "h5/auctionList.html" + query, auction);
        assertTrue(served(auction).contains("竞拍 保湿修护面霜"));
    }

    @Test
    public void loggedOutSeckillLogsInFirstAndComesBack() throws Exception {
        // With the login flag cleared, opening seckill starts the login screen, which is built
        // from that exact intent.
        AppPreferences.setLogin(false);
        SecKillActivity seckill = open(SecKillActivity.class, SecKillActivity::start).get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(seckill).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.al_et_password)).setText("pw");
        click(login.findViewById(R.id.ll_agreement));
        click(login.findViewById(R.id.al_btn_login));
        waitFor(login::isFinishing);
        // After a successful login, the login screen starts seckill again instead of only
        // finishing.
        assertEquals(SecKillActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageButtonsReachTheirScreens() throws Exception {
        SecKillActivity seckill = open(SecKillActivity.class, SecKillActivity::start).get();
        String page = served(loadedUrl(seckill, R.id.ac_wv_list));
        // The taps run in a fixed order: share shows the panel and sets the share image, back
        // finishes the screen, and the cart action is still handled afterwards on the finishing
        // screen.
        tap(seckill, R.id.ac_wv_list, page, "sec_kill_share");
        assertEquals(View.VISIBLE, seckill.findViewById(R.id.as_rl_share).getVisibility());
        // shareImageUrl is read straight from the screen's field after the share tap.
        assertEquals("p104.png", seckill.shareImageUrl);
        tap(seckill, R.id.ac_wv_list, page, "sec_kill_activity_back");
        assertTrue(seckill.isFinishing());
        tap(seckill, R.id.ac_wv_list, page, "goto_shop_cart");
        assertEquals(ShopCartActivity.class.getName(), shadowOf(seckill).getNextStartedActivity().getComponent().getClassName());

        AuctionActivity auction = open(AuctionActivity.class, AuctionActivity::start).get();
        tap(auction, R.id.aa_wv_list, served(loadedUrl(auction, R.id.aa_wv_list)), "auction_activity_back");
        assertTrue(auction.isFinishing());

        // My auctions has its own web view id, and its action leads to the main screen.
        MyAuctionActivity mine = open(MyAuctionActivity.class, MyAuctionActivity::start).get();
        tap(mine, R.id.ama_wv_list, served(loadedUrl(mine, R.id.ama_wv_list)), "auction_my_to_main");
        assertEquals(MainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void auctionSharePanelOpensAgainAfterThePagesBackClosedIt() throws Exception {
        AuctionActivity auction = open(AuctionActivity.class, AuctionActivity::start).get();
        String page = served(loadedUrl(auction, R.id.aa_wv_list));
        // The panel is fetched once and checked after each tap, so one view is followed through
        // show, hide and show again.
        View panel = auction.findViewById(R.id.aa_rl_share);
        tap(auction, R.id.aa_wv_list, page, "auction_activity_share");
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With the panel open, back hides it; the next share tap must then show it again.
        tap(auction, R.id.aa_wv_list, page, "auction_activity_back");
        assertEquals(View.GONE, panel.getVisibility());
        tap(auction, R.id.aa_wv_list, page, "auction_activity_share");
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void aBidOnTheAuctionPageCostsAboveTheLastAndLeadsInMyAuctions() throws Exception {
        String auction = loadedUrl(open(AuctionActivity.class, AuctionActivity::start).get(), R.id.aa_wv_list);
        // The page exposes the bid as a data-call attribute naming the server path, which
        // callAsPage then calls as the page would.
        assertTrue(served(auction).contains("data-call=\"Auction/Bid?auctionID=1\""));
        // The first bid is refused with the not-enough message; crediting the person 200 then
        // makes the same call succeed.
        assertTrue(callAsPage(auction, "Auction/Bid?auctionID=1").contains("康果不足"));
        server.credit(personId, 200);
        assertTrue(callAsPage(auction, "Auction/Bid?auctionID=1").contains("\"Result\":true"));
        // The auction page afterwards shows the bid of 110.0 and marks the person as leading.
        assertTrue(served(auction).contains("当前出价 110.0 康果（您领先）"));
        // My auctions shows the same 110.0 bid as leading, so the bid is tied to the person.
        String mine = served(loadedUrl(open(MyAuctionActivity.class, MyAuctionActivity::start).get(), R.id.ama_wv_list));
        assertTrue(mine, mine.contains("我的出价 110.0 康果") && mine.contains("领先"));
    }

    @Test
    public void agreementStrategyGiftAndShopContractPagesShowTheState() throws Exception {
        // Each page call opens the screen, takes its loaded URL and returns the served HTML, so
        // these checks read page text.
        assertTrue(page(AgreementVipActivity.class, AgreementVipActivity::start, R.id.agv_wv_agreement).contains("会员资格"));
        // The register AgreementActivity is written out in full because the imported
        // AgreementActivity is the shop one, used further down.
        assertTrue(page(com.drarizo.module.person.register.AgreementActivity.class,
                com.drarizo.module.person.register.AgreementActivity::start, R.id.agv_wv_agreement).contains("免责声明"));
        assertTrue(page(ProductGroupStrategyActivity.class, ProductGroupStrategyActivity::start, R.id.agv_wv_strategy)
                .contains("深海鱼油软胶囊"));
        assertTrue(page(CloudHealthTreeStrategyActivity.class, CloudHealthTreeStrategyActivity::start, R.id.agv_wv_strategy)
                .contains("每日签到"));
        // The shop contract page shows the logged-in mobile, so it carries the person's own data.
        assertTrue(page(AgreementActivity.class, AgreementActivity::start, R.id.amb_wv_list).contains("手机：" + MOBILE));
        assertTrue(page(com.drarizo.module.mine.About.PrivacyPolicyActivity.class,
                com.drarizo.module.mine.About.PrivacyPolicyActivity::start, R.id.aap_wv_content).contains("我们收集的信息"));

        OpenBoxActivity box = open(OpenBoxActivity.class, OpenBoxActivity::start).get();
        String gifts = served(loadedUrl(box, R.id.amb_wv_list));
        assertTrue(gifts, gifts.contains("温和洁面乳（赠品）") && gifts.contains("未达成"));
        // tapBridge names a method, showInfoFromJs, rather than a data-act action; calling it
        // finishes the box screen.
        tapBridge(box, R.id.amb_wv_list, gifts, "showInfoFromJs");
        assertTrue(box.isFinishing());
    }

    /**
     * Opens a screen through its start method, reads the URL its web view loaded and fetches that
     * HTML from the server; the opener takes any Activity, so each screen's static start fits.
     */
    private static <T extends Activity> String page(Class<T> screen, java.util.function.Consumer<Activity> opener, int webViewId) throws Exception {
        return served(loadedUrl(open(screen, opener).get(), webViewId));
    }
}
