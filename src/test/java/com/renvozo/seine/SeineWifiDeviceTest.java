package com.renvozo.seine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.renvozo.my.skinsdk.mtkey.upgrade2.util.ConnectionProvider;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.seine.device.SkinDetectorDevice;
import com.renvozo.seine.info.FaceDetectResult2;
import com.renvozo.seine.usb.UsbCameraDevice;
import com.renvozo.seine.wifi.SeineWifiDevice;
import com.renvozo.seine.wifi.transport.ConfigPresets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SeineWifiDeviceTest {
    private static final String HOST = "127.0.0.2";
    private SkinDetectorDevice device;

    @Before
    public void startDevice() throws Exception {
        // The device listens on its own command and heart ports, and the properties below hand
        // those ports to the connection.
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

    /**
     * Polls the condition up to 200 times, idling the main looper and sleeping 25 ms each time,
     * about 5 seconds in all. It then asserts the condition once more, so a timeout fails the test
     * instead of passing silently.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    @Test
    public void threeLightCaptureBringsAPhotoPerLightAndTheWaterOilReading() throws Exception {
        // the key's link is USB until Wi-Fi is chosen, as the detecting screen finds it
        assertTrue(ConnectionProvider.getConnection() instanceof UsbCameraDevice);
        // Saving false for the USB choice makes the next getConnection answer the Wi-Fi device,
        // which the cast to SeineWifiDevice below needs.
        SkinKeyStore.saveUsbConnect(false);
        final DeviceConnection connection = ConnectionProvider.getConnection();
        final List<DeviceConnection.LightFilter> photos = new ArrayList<>();
        final List<Integer> readings = new ArrayList<>();
        connection.addCaptureListener(new DeviceConnection.CaptureListener() {
            @Override public void onCaptureStateChanged(boolean on) { }
            @Override public void onCaptureFlagChanged(boolean open) { }
            @Override public void onCaptureStart() { }
            @Override public void onCaptureProgress(int progress) { }
            // Each data result adds its value; the first must equal 420, the last argument the
            // device was built with.
            @Override public void onDataReceived(FaceDetectResult2 result) { readings.add(result.getValue()); }
            @Override public void onImageCaptured(Bitmap bitmap, DeviceConnection.LightFilter filter) {
                assertEquals(64, bitmap.getWidth());
                photos.add(filter);
            }
        });

        ((SeineWifiDevice) connection).connectSeine(ConfigPresets.deviceHost());
        // The water and filter settings below are made only once the state is CONNECT.
        await(() -> connection.getConnectState() == DeviceConnection.ConnectState.CONNECT);
        connection.setWater(true);
        connection.setLightFilters(DeviceConnection.LightFilter.WHITE, DeviceConnection.LightFilter.POL,
                DeviceConnection.LightFilter.UV);
        // The capture counts as done once both counts are reached, not after a fixed time.
        await(() -> photos.size() == 3 && readings.size() == 11);

        // The photos must arrive in the order the filters were passed to setLightFilters.
        assertEquals("[WHITE, POL, UV]", photos.toString());
        assertEquals(420, (int) readings.get(0));
    }

    @Test
    public void aFrameSplitAcrossReadsAfterJunkStillReachesItsHandler() throws Exception {
        // a device whose version frame comes in two pieces, after bytes that are no frame
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(HOST));
        System.setProperty("seine.port.command", String.valueOf(server.getLocalPort()));
        Thread device = new Thread(() -> {
            try (Socket socket = server.accept()) {
                OutputStream out = socket.getOutputStream();
                // The frame is sent after 3 junk bytes and split after its tenth byte, with 200 ms
                // between the pieces. The reader must therefore skip the junk and join two reads
                // before the frame is whole.
                byte[] frame = {'F', 'R', 'A', 'M', 6, 0, 0, 0, 3, 0, 0, 0, 3, 0, 0, 0, '2', '.', '1', 'F', 'E', 'N', 'D'};
                out.write(new byte[]{1, 2, 3});
                out.write(frame, 0, 10);
                out.flush();
                Thread.sleep(200);
                out.write(frame, 10, frame.length - 10);
                out.flush();
                // The socket stays open for 2 seconds after the frame, within the 5-second await
                // below.
                Thread.sleep(2000);
            } catch (Exception ignored) {
            }
        });
        device.start();
        final SeineWifiDevice connection = SeineWifiDevice.getInstance();
        final List<String> names = new ArrayList<>();
        connection.addDataListener(new DeviceConnection.DataListener() {
            @Override public void onStringReceived(String data) { }
            @Override public void onIntReceived(int data) { }
            @Override public void onBooleanReceived(boolean result) { }
            @Override public void onNameReceived(String name) { names.add(name); }
        });

        connection.connectSeine(ConfigPresets.deviceHost());
        // Exactly one name means the split frame was delivered once, neither dropped nor doubled.
        await(() -> names.size() == 1);

        assertEquals("2.1", names.get(0));
        // Closing the server socket frees the port that the property points at.
        server.close();
    }
}
