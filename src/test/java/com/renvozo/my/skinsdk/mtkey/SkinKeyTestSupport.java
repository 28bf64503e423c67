package com.renvozo.my.skinsdk.mtkey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLES20;
import android.os.Looper;

import com.renvozo.my.skinsdk.mtkey.base.connect.MTSeineAPConnectService;
import com.renvozo.my.skinsdk.mtkey.base.connect.MTSeineAPUpgradeService;
import com.renvozo.my.skinsdk.mtkey.preview.SkinMainProcessService;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.device.SkinDetectorDevice;
import com.renvozo.seine.wifi.SeineWifiDevice;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.time.Duration;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

/** The key's device stand-in on a loopback address, the link over its access point chosen, the settings pointed at it. */
public abstract class SkinKeyTestSupport {
    protected static final String HOST = "127.0.0.2";
    protected SkinDetectorDevice device;
    /** The firmware version the key reports. */
    protected String keyVersion = "1.2.0";

    @Before
    public void startDevice() throws Exception {
        device = new SkinDetectorDevice(HOST, keyVersion, "key_01", 80, 420);
        System.setProperty("seine.host", HOST);
        System.setProperty("seine.port.command", String.valueOf(device.getCommandPort()));
        System.setProperty("seine.port.heart", String.valueOf(device.getHeartPort()));
        SkinKeyStore.saveUsbConnect(false);
        // the services the screens bind, as the system would start them
        bind(SkinMainProcessService.class);
        bind(MTSeineAPConnectService.class);
        bind(MTSeineAPUpgradeService.class);
    }

    private static void bind(Class<? extends Service> service) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), Robolectric.setupService(service).onBind(null));
    }

    @After
    public void stopDevice() throws Exception {
        // the Wi-Fi device's connect() drops its link
        SeineWifiDevice.getInstance().connect();
        device.close();
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            // the main thread's clock runs with the wait, for its timers
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    protected static boolean linked() {
        return SeineWifiDevice.getInstance().getConnectState() == DeviceConnection.ConnectState.CONNECT;
    }

    /** The GPU's read of the frame just drawn, which the host has not: the key's sharp preview, a fine checker. */
    @Implements(GLES20.class)
    public static class ShadowPreviewFrame {
        @Implementation
        protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
            ByteBuffer rgba = (ByteBuffer) pixels;
            for (int i = 0; i < width * height; i++) {
                byte v = (byte) ((i % width + i / width) % 2 == 0 ? 60 : 200);
                rgba.put(i * 4, v).put(i * 4 + 1, v).put(i * 4 + 2, v).put(i * 4 + 3, (byte) 255);
            }
        }
    }
}
