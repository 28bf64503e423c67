package com.drarizo.module.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.drarizo.R;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.order.onlinepay.OnlinePayActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.TokenUtils;
import com.drarizo.utils.WebViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seckill and auction pages load from the server with the person's token; logged out, seckill asks to log in first. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends MineTestSupport {

    @Test
    public void seckillAndAuctionPagesLoadWithTheToken() throws Exception {
        String query = "?mobile=" + MOBILE + "&desPersonId=" + AppPreferences.getDesPersonId() + "&access_token="
                + TokenUtils.loadToken().access_token + "&platform=android";
        assertEquals(server.getBaseUrl() + "h5/secKillList.html" + query,
                loadedUrl(open(SecKillActivity.class, SecKillActivity::start).get(), R.id.ac_wv_list));
        assertEquals(server.getBaseUrl() + "h5/auctionList.html" + query,
                loadedUrl(open(AuctionActivity.class, AuctionActivity::start).get(), R.id.aa_wv_list));
    }

    @Test
    public void loggedOutSeckillLogsInFirstAndComesBack() throws Exception {
        AppPreferences.setLogin(false);
        SecKillActivity seckill = open(SecKillActivity.class, SecKillActivity::start).get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(seckill).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.al_et_password)).setText("pw");
        click(login.findViewById(R.id.ll_agreement));
        click(login.findViewById(R.id.al_btn_login));
        waitFor(login::isFinishing);
        assertEquals(SecKillActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageActionsReachTheirScreens() throws Exception {
        SecKillActivity seckill = open(SecKillActivity.class, SecKillActivity::start).get();
        page(seckill, R.id.ac_wv_list).postEvent("sec_kill_share", "鱼油秒杀", "a.jpg");
        assertEquals(View.VISIBLE, seckill.findViewById(R.id.as_rl_share).getVisibility());
        page(seckill, R.id.ac_wv_list).postEvent("sec_kill_activity_back");
        assertTrue(seckill.isFinishing());
        page(seckill, R.id.ac_wv_list).postEvent("goto_shop_cart");
        assertEquals(ShopCartActivity.class.getName(), shadowOf(seckill).getNextStartedActivity().getComponent().getClassName());

        AuctionActivity auction = open(AuctionActivity.class, AuctionActivity::start).get();
        page(auction, R.id.aa_wv_list).postEvent("auction_activity_back");
        assertTrue(auction.isFinishing());

        OnlinePayActivity pay = open(OnlinePayActivity.class, c -> OnlinePayActivity.start(c, "O1")).get();
        page(pay, R.id.aoo_wv_onlinepay).postEvent("goto_back");
        assertTrue(pay.isFinishing());
    }

    /** The script interface that the screen's page was given, called as the page's script calls it. */
    private static WebViewUtils.PageEvents page(Activity screen, int webViewId) {
        WebView platformView = (WebView) ((ViewGroup) screen.findViewById(webViewId)).getChildAt(0);
        return (WebViewUtils.PageEvents) shadowOf(platformView).getJavascriptInterface("AndroidWebView");
    }

    private static String loadedUrl(Activity page, int webViewId) {
        WebView platformView = (WebView) ((ViewGroup) page.findViewById(webViewId)).getChildAt(0);
        return shadowOf(platformView).getLastLoadedUrl();
    }
}
