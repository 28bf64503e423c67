/*
 * Robolectric tests of app start-up and the main shell, each run against a new BackendServer whose
 * base URL is handed to the app through a system property. The tests build screens one after
 * another by taking the Intent each one starts from its shadow. Timers and requests get time
 * through waitForNextScreen and idle, which sleep in real time and also move the main looper's
 * clock forward in 50 ms steps. pressBack sends the back key to whichever window is on top, either
 * a showing dialog or the screen.
 */
package com.drarizo.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.module.splash.GuideBannerActivity;
import com.drarizo.module.splash.SplashActivity;
import com.drarizo.module.splash.WelcomeGuideActivity;
import com.drarizo.utils.AppPreferences;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

/** The start and the main shell: splash, welcome guide, ad banner and its tap, the tabs and their login rule, tab events, exit. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private BackendServer server;

    @Before
    public void startServer() {
        // A new server is started for each test; stopServer stops it.
        server = BackendServer.start(0);
        // The property is set before any screen is built, so every screen in the test uses this
        // server's URL.
        System.setProperty(BaseApplication.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from picking up a stopped server's URL.
        System.clearProperty(BaseApplication.SERVER_URL_PROPERTY);
    }

    @Test
    public void firstRunShowsTheGuideThenTheSplashOpensTheBannerWhichOpensMain() {
        // as installed, whatever the tests before did: no version name stored, the guide not yet taken
        AppPreferences.setAppVersionName("");
        AppPreferences.setFirstLoad(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The guide's Intent is read right after setup with no waiting, so the splash must start
        // it while it is being created.
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());

        WelcomeGuideActivity guideScreen = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        ViewPager pages = (ViewPager) guideScreen.findViewById(R.id.vp_guide);
        assertEquals(3, pages.getAdapter().getCount());
        // Jumps to the third and last page without the scroll animation, where the enter button is
        // used.
        pages.setCurrentItem(2, false);
        guideScreen.findViewById(R.id.btn_enter).performClick();
        assertFalse(AppPreferences.isFirstLoad());
        assertEquals(SplashActivity.class.getName(), shadowOf(guideScreen).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Once first load is cleared, the splash waits on a timer before opening the banner, so up
        // to 5 s are allowed.
        Intent banner = waitForNextScreen(again, 5000);
        assertEquals(GuideBannerActivity.class.getName(), banner.getComponent().getClassName());

        GuideBannerActivity bannerScreen = Robolectric.buildActivity(GuideBannerActivity.class, banner).setup().get();
        Intent main = waitForNextScreen(bannerScreen, 5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** The seed's first start-up ad has no picture, so the banner shows only the second (product 103). */
    @Test
    public void tappingTheStartUpAdOpensTheProductOfTheAdShown() {
        GuideBannerActivity bannerScreen = Robolectric.buildActivity(GuideBannerActivity.class).setup().get();
        Banner ads = bannerScreen.findViewById(R.id.fh_banner_pi);
        // Up to 100 rounds of 50 ms, or 5 s, until the banner has added its first page.
        for (int i = 0; i < 100 && ads.getViewPager().getChildCount() == 0; i++) {
            idle(50);
        }
        ads.getViewPager().getChildAt(0).performClick();
        Intent product = waitForNextScreen(bannerScreen, 2000);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison with 103.
        assertEquals(103L, product.getLongExtra(ProductDetailActivity.PRODUCT_ID_EXTRA, 0));
    }

    @Test
    public void cartAndMineAskForLoginWhenLoggedOutAndOpenWhenLoggedIn() {
        AppPreferences.setLogin(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.am_tv_cart).performClick();
        Intent login = waitForNextScreen(main, 10000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The pager stays on page 0, the home page, while login is asked for.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.am_vp_viewgroup)).getCurrentItem());

        AppPreferences.setLogin(true);
        main.findViewById(R.id.am_tv_my).performClick();
        idle(500);
        // Logged in, tapping Mine moves the pager to page 4.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.am_vp_viewgroup)).getCurrentItem());
        // Login is set back to false, so the test ends in the logged-out state it began in.
        AppPreferences.setLogin(false);
    }

    @Test
    public void aNavigationEventSwitchesTheTabAndBackAsksBeforeExitUntilYesLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The event goes through the default EventBus, which MainActivity must be subscribed to
        // when it is set up.
        EventBus.getDefault().post(new NavigationEvent("go_to_category"));
        idle(200);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.am_vp_viewgroup)).getCurrentItem());

        for (int i = 0; i < 3; i++) {
            // After three presses, each sent to whatever window is on top, the exit prompt is
            // showing and the screen is still open.
            pressBack(main);
        }
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(main.getString(R.string.second_check_back), shadowOf(prompt).getMessage().toString());
        assertFalse(main.isFinishing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the looper lets the positive button's work finish the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainStartsWithHomeSelectedAndTheSkinConsentShowsOnlyWhenAsked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        int selected = ContextCompat.getColor(main, R.color.blue);
        assertEquals(selected, ((TextView) main.findViewById(R.id.am_tv_home)).getCurrentTextColor());
        // Only the home tab carries the selected blue colour at start.
        assertNotEquals(selected, ((TextView) main.findViewById(R.id.am_tv_cart)).getCurrentTextColor());

        View consent = main.findViewById(R.id.fh_rl_cloud_skin);
        assertFalse(consent.isShown());
        main.findViewById(R.id.ahm_tv_skin).performClick();
        idle(100);
        assertTrue(main.findViewById(R.id.fh_tv_skin_agree).isShown());
        assertTrue(main.findViewById(R.id.fh_tv_skin_doc).isShown());
        // Refusing consent hides the whole consent layout again.
        main.findViewById(R.id.fh_tv_skin_no_agree).performClick();
        idle(100);
        assertFalse(consent.isShown());
    }

    /** Back, down and up, to the window on top once the main looper has run: the latest dialog while it shows, else the screen. */
    private static void pressBack(MainActivity main) {
        // Running the looper first makes a dialog opened by the previous press count as the top
        // window.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog top = ShadowDialog.getLatestDialog();
        // Dialog and Activity both implement Window.Callback, so either can receive the key
        // events.
        Window.Callback window = top != null && top.isShowing() ? top : main;
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lets timers and requests run for up to millis of real time, the main looper's clock following. */
    private static Intent waitForNextScreen(android.app.Activity activity, long millis) {
        // The method returns the first Intent found after a 50 ms step; for millis of 5000, it
        // checks up to 100 times.
        for (long done = 0; done < millis; done += 50) {
            idle(50);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Failing with the elapsed time shows how long the test waited.
        throw new AssertionError("no next screen after " + millis + " ms");
    }

    private static void idle(long millis) {
        // Time passes in 50 ms steps, rounded up: for example, idle(120) runs three steps, or 150
        // ms.
        for (long done = 0; done < millis; done += 50) {
            try {
                // Real sleeping gives work on other threads, such as requests, time to finish,
                // while the looper clock is advanced only below.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // After an interrupt, the flag is restored and the wait carries on, so the looper
                // clock still advances on this step.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
