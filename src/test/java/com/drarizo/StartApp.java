/*
 * Drives the app under Robolectric from its manifest launcher intent through the screens it
 * reaches, with a local backend server, chat server and skin detector device started before the
 * run and closed after it, and system properties pointing the app's settings at them. start()
 * opens the launch screen and then loops: on the guide it turns the pages and taps enter, on the
 * main screen it opens each tab and ends, and on any other screen followNextScreen waits for the
 * next activity to start. open, pump, show and find all work on the field current, the controller
 * of the screen on display. The loop also ends when open sets current to null because the target
 * class cannot be loaded.
 */
package com.drarizo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.drarizo.application.config.BaseApplication;
import com.moor.imkf.server.ChatServer;
import com.renvozo.library.analytics.sdk.config.SdkConstants;
import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.seine.device.SkinDetectorDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start command (README): launches the app as a phone would (the Application and the launcher intent from the
 * manifest) against the stand-ins that its jobs use (backend, chat server, skin detector), each setting pointed at
 * them, lets each screen's timers run, prints every screen it reaches (the activity and the texts shown) and saves a
 * screenshot of it under target/screens/. On the welcome guide it turns the three pages and taps "enter"; on the main
 * screen it opens each tab. Not a test: run it with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * Resource id names of the main screen's tab views, clicked in this order by openTabs; they
     * are resolved by name at run time, so no R class is needed.
     */
    private static final String[] TABS = {"am_tv_home", "am_tv_category", "am_tv_more", "am_tv_cart", "am_tv_my"};
    /**
     * Loopback address the skin detector device binds to; the same host goes into seine.host so
     * the app connects to that device.
     */
    private static final String DEVICE_HOST = "127.0.0.2";
    private BackendServer server;
    private ChatServer chat;
    private SkinDetectorDevice device;
    /**
     * Null after open met an unknown activity class, which stops the loop in start.
     */
    private ActivityController<? extends Activity> current;
    /**
     * Count of screens shown so far; it prefixes each screenshot name so the files sort in visit
     * order.
     */
    private int shots;

    @Before
    public void startStandIns() throws Exception {
        // Port 0 lets the server choose a free port, so every URL property below is derived from
        // getBaseUrl and must be set after start.
        server = BackendServer.start(0);
        System.setProperty(BaseApplication.SERVER_URL_PROPERTY, server.getBaseUrl());
        System.setProperty(ApiHelper.SERVER_URL_PROPERTY, server.getBaseUrl());
        System.setProperty(SdkConstants.SERVER_URL_PROPERTY, server.getBaseUrl() + "teemo");
        System.setProperty("drarizo.puff.url", server.getBaseUrl());
        System.setProperty(SecurityGuardManager.GATEWAY_PROPERTY, server.getBaseUrl() + "RpCloud/Gateway");
        System.setProperty("rpsdk.verify.url", server.getBaseUrl() + "rp/verify");
        // The chat server also takes port 0 and reports its actual address through url().
        chat = new ChatServer(0);
        chat.start();
        System.setProperty("moor.chat.url", chat.url());
        device = new SkinDetectorDevice(DEVICE_HOST, "1.2.0", "key_01", 80, 420);
        System.setProperty("seine.host", DEVICE_HOST);
        // The command and heartbeat ports are read back from the device object, so the app gets
        // whichever ports it opened.
        System.setProperty("seine.port.command", String.valueOf(device.getCommandPort()));
        System.setProperty("seine.port.heart", String.valueOf(device.getHeartPort()));
    }

    @After
    public void stopStandIns() throws Exception {
        server.stop();
        chat.stop();
        device.close();
        // System properties are JVM-wide, so every key set in startStandIns is cleared here; a key
        // added there must be added to this list too.
        for (String setting : new String[] {BaseApplication.SERVER_URL_PROPERTY, ApiHelper.SERVER_URL_PROPERTY,
                SdkConstants.SERVER_URL_PROPERTY, "drarizo.puff.url", SecurityGuardManager.GATEWAY_PROPERTY,
                "rpsdk.verify.url", "moor.chat.url", "seine.host", "seine.port.command", "seine.port.heart"}) {
            System.clearProperty(setting);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, the same screen a
        // home-screen tap would open.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        // Follows at most 12 screen changes, which bounds the run if screens keep starting one
        // another.
        for (int step = 0; step < 12 && current != null; step++) {
            String screen = current.get().getClass().getSimpleName();
            // Screens are matched by simple class name, so these activity classes are not needed
            // at compile time.
            if (screen.equals("WelcomeGuideActivity")) {
                turnGuidePages();
                click("btn_enter");
            } else if (screen.equals("MainActivity")) {
                openTabs();
                return;
            }
            // Waits up to 10 seconds (100 checks, 100 ms apart) for a new activity; if none
            // starts, the run reports the screen and stops.
            if (!followNextScreen(10)) {
                System.out.println("[start] stays on " + screen);
                return;
            }
        }
    }

    private void turnGuidePages() {
        // The pager's first page is already visible after open, so paging starts at 1; with three
        // pages, pages 2 and 3 are shown.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) find("vp_guide");
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            // Passing false switches without a smooth scroll, so the page is in place before pump
            // and show run.
            pager.setCurrentItem(page, false);
            pump(200);
            show("page " + (page + 1));
        }
    }

    /**
     * A tab click can switch fragments or start an activity; a started activity is opened, shown,
     * destroyed, and current is set back to the main controller so the next tab is clicked on the
     * main screen.
     */
    private void openTabs() {
        for (String tab : TABS) {
            click(tab);
            pump(1500);
            Activity main = current.get();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> mainController = current;
                open(next);
                current.pause().stop().destroy();
                current = mainController;
                // Also takes the intent from the main activity's own record of started activities,
                // so that record does not keep it.
                shadowOf(main).getNextStartedActivity();
            } else {
                show("tab " + tab);
            }
        }
    }

    /** Runs the screen's timers for up to seconds; when it opens another screen, moves there. */
    private boolean followNextScreen(int seconds) {
        // seconds is scaled by 10 because each check pumps 100 ms; for example, 10 seconds gives
        // 100 checks.
        for (int i = 0; i < seconds * 10; i++) {
            pump(100);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> previous = current;
                // The old screen is paused and stopped, but destroyed only if it called finish, as
                // it would stay on the back stack otherwise.
                previous.pause().stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
                open(next);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            // The intent's component names the class; a class named in the manifest but not in the
            // build gives ClassNotFoundException below.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume and makes the window visible; the pump that
            // follows lets the first answers arrive before the screen is printed.
            current = Robolectric.buildActivity(type, intent).setup();
            pump(300);
            show("");
        } catch (ClassNotFoundException e) {
            System.out.println("[start] " + intent.getComponent().getClassName() + " is not in the build yet");
            current = null;
        }
    }

    /** Lets background threads (timers, HTTP) run for millis of real time while the main looper's clock follows. */
    private void pump(long millis) {
        // Works in 50 ms steps: sleeping lets real threads run, and idleFor advances the paused
        // main looper by the same time so posted timers fire in step; 1500 ms is 30 steps, and a
        // value such as 120 rounds up to 3 steps (150 ms).
        for (long done = 0; done < millis; done += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps pumping, so the main looper still advances
                // the full time.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void show(String note) {
        Activity activity = current.get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[screen] " + activity.getClass().getName() + (note.isEmpty() ? "" : " (" + note + ")") + ": " + texts);
        // shots is raised before formatting, so the first file is 01-<Activity>.png; %02d pads
        // numbers below 10.
        saveScreenshot(root, String.format("%02d-%s", ++shots, activity.getClass().getSimpleName()));
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped; visible views are walked depth-first in child order, giving texts in layout
        // order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void saveScreenshot(View root, String name) {
        // A root that has not been laid out has zero size, and createBitmap rejects a zero width
        // or height, so no file is written.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // A write failure is only printed, so one failed screenshot does not end the run.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("[start] no screenshot: " + e);
        }
    }

    private View find(String idName) {
        Activity activity = current.get();
        // getIdentifier returns 0 for an unknown name; click treats the resulting null view as
        // nothing to tap.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    private void click(String idName) {
        View view = find(idName);
        if (view != null) {
            view.performClick();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
