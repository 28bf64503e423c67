package com.renvozo.seine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.renvozo.seine.device.SkinDetectorDevice;
import com.renvozo.seine.info.FaceDetectResult2;
import com.renvozo.seine.wifi.SeineWifiDevice;
import com.renvozo.seine.wifi.transport.ConfigPresets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SeineWifiDeviceTest {
    private static final String HOST = "127.0.0.2";
    private SkinDetectorDevice device;

    @Before
    public void startDevice() throws Exception {
        device = new SkinDetectorDevice(HOST, "1.2.0", "key_01", 80, 420);
        System.setProperty("seine.host", HOST);
        System.setProperty("seine.port.command", String.valueOf(device.getCommandPort()));
        System.setProperty("seine.port.heart", String.valueOf(device.getHeartPort()));
    }

    @After
    public void stopDevice() throws Exception {
        SeineWifiDevice.getInstance().connect();
        device.close();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    @Test
    public void threeLightCaptureBringsAPhotoPerLightAndTheWaterOilReading() throws Exception {
        final SeineWifiDevice connection = SeineWifiDevice.getInstance();
        final List<DeviceConnection.LightFilter> photos = new ArrayList<>();
        final List<Integer> readings = new ArrayList<>();
        final boolean[] started = new boolean[1];
        connection.addCaptureListener(new DeviceConnection.CaptureListener() {
            @Override public void onCaptureStateChanged(boolean on) { }
            @Override public void onCaptureFlagChanged(boolean open) { }
            @Override public void onCaptureStart() { started[0] = true; }
            @Override public void onCaptureProgress(int progress) { }
            @Override public void onDataReceived(FaceDetectResult2 result) { readings.add(result.getValue()); }
            @Override public void onImageCaptured(Bitmap bitmap, DeviceConnection.LightFilter filter) {
                assertEquals(64, bitmap.getWidth());
                photos.add(filter);
            }
        });

        connection.connectSeine(ConfigPresets.deviceHost());
        await(() -> connection.getConnectState() == DeviceConnection.ConnectState.CONNECT);
        connection.setWater(true);
        connection.setLightFilters(DeviceConnection.LightFilter.WHITE, DeviceConnection.LightFilter.POL,
                DeviceConnection.LightFilter.UV);
        await(() -> readings.size() == 1);

        assertTrue(started[0]);
        assertEquals("[WHITE, POL, UV]", photos.toString());
        assertEquals(420, (int) readings.get(0));
    }
}
