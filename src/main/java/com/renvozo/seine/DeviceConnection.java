/*
 * Holds a device link's connection state and six listener lists, and passes each device event to
 * every registered listener of the matching kind through its notify methods. Subclasses implement
 * the transport work, such as connecting, preview, capture, lighting, upgrade and raw data
 * transfer, as abstract methods. Listener registration and most notifications are meant for the
 * main thread. Only notifyProgress is marked for a worker thread, and that is why its list is a
 * different type. The nested LightMode enum turns a light mode, or an ordered set of up to three
 * LightFilters, into the byte code that identifies it.
 */
package com.renvozo.seine;

import android.graphics.Bitmap;
import android.support.annotation.WorkerThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.seine.info.FaceDetectResult2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DeviceConnection {
    /**
     * Starts as DISCONNECT. Subclasses can assign it directly, but only setConnectState tells the
     * ConnectionStateListeners about the change.
     */
    protected ConnectState state = ConnectState.DISCONNECT;

    /**
     * Each listener kind has its own list. Add ignores null and does not check for duplicates, so
     * a listener added twice is called twice per event, and remove drops one occurrence. The
     * notify methods loop over these ArrayLists, so a callback that adds or removes a listener of
     * its own kind makes the loop throw ConcurrentModificationException.
     */
    private List<ConnectionStateListener> connectionStateListeners = new ArrayList<>();
    private List<CaptureListener> captureListeners = new ArrayList<>();
    private List<DataListener> dataListeners = new ArrayList<>();
    private List<ConnectListener> connectListeners = new ArrayList<>();
    private List<StateListener> deviceListeners = new ArrayList<>();
    /**
     * notifyProgress reads this list on a worker thread while add and remove run on the main
     * thread. Copy-on-write lets each loop iterate a snapshot, so changes made during a notify
     * take effect from the next call.
     */
    private List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();

    public abstract void connect();

    @MainThread
    public void addConnectListener(ConnectListener listener) {
        if (listener == null) return;
        connectListeners.add(listener);
    }

    @MainThread
    public void removeConnectListener(ConnectListener listener) {
        if (listener == null) return;
        connectListeners.remove(listener);
    }

    @MainThread
    public void removeDeviceListener(StateListener listener) {
        if (listener == null) return;
        deviceListeners.remove(listener);
    }


    @MainThread
    public void addDeviceListener(StateListener listener) {
        if (listener == null) return;
        deviceListeners.add(listener);
    }


    @MainThread
    public void addCaptureListener(CaptureListener listener) {
        if (listener == null) return;
        captureListeners.add(listener);
    }

    @WorkerThread
    public void notifyProgress(float progress) {
        for (ProgressListener listener : progressListeners) {
            listener.onProgress(progress);
        }
    }


    @MainThread
    public void removeCaptureListener(CaptureListener listener) {
        if (listener == null) return;
        captureListeners.remove(listener);
    }

    @MainThread
    public void addConnectionStateListener(ConnectionStateListener listener) {
        if (listener == null) return;
        connectionStateListeners.add(listener);
    }

    @MainThread
    public void notifyConnectListeners() {
        for (ConnectListener listener : connectListeners) {
            listener.onConnectFinished();
        }
    }

    @MainThread
    public void removeConnectionStateListener(ConnectionStateListener listener) {
        if (listener == null) return;
        connectionStateListeners.remove(listener);
    }

    @MainThread
    public void addProgressListener(ProgressListener listener) {
        if (listener == null) return;
        progressListeners.add(listener);
    }

    @MainThread
    public void removeProgressListener(ProgressListener listener) {
        if (listener == null) return;
        progressListeners.remove(listener);
    }

    @MainThread
    public void setConnectState(ConnectState connectState) {
        if (connectState == null) return;
        this.state = connectState;
        for (ConnectionStateListener listener : connectionStateListeners) {
            listener.onConnectStateChanged(state);
        }
    }

    public ConnectState getConnectState() {
        return state;
    }

    public abstract void disconnect();

    @MainThread
    public void notifyCaptureStart() {
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureStart();
        }

    }

    @MainThread
    public void notifyCaptureProgress(int progress) {
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureProgress(progress);
        }
    }

    public abstract void takePhoto();

    @MainThread
    public void notifyDataReceived(@NonNull FaceDetectResult2 result) {
        for (CaptureListener listener : captureListeners) {
            listener.onDataReceived(result);
        }
    }

    @MainThread
    public void notifyCaptureFlag(boolean flag) {
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureFlagChanged(flag);
        }
    }

    @MainThread
    public void notifyCaptureStateChanged(boolean change) {
        for (CaptureListener listener : captureListeners) {
            listener.onCaptureStateChanged(change);
        }
    }

    @MainThread
    public void notifyImageCaptured(@NonNull Bitmap bitmap, @Nullable LightFilter filter) {
        for (CaptureListener listener : captureListeners) {
            listener.onImageCaptured(bitmap, filter);
        }
    }

    @MainThread
    public void notifyStringReceived(String data) {
        for (DataListener listener : dataListeners) {
            listener.onStringReceived(data);
        }
    }

    @MainThread
    public void addDataListener(DataListener listener) {
        if (listener == null) return;
        dataListeners.add(listener);
    }

    @MainThread
    public void removeDataListener(DataListener listener) {
        if (listener == null) return;
        dataListeners.remove(listener);
    }

    @MainThread
    public void notifyNameReceived(String name) {
        for (DataListener listener : dataListeners) {
            listener.onNameReceived(name);
        }
    }

    @MainThread
    public void notifyBooleanReceived(boolean result) {
        for (DataListener listener : dataListeners) {
            listener.onBooleanReceived(result);
        }
    }

    @MainThread
    public void notifyConnected() {
        for (StateListener listener : deviceListeners) {
            listener.onConnected();
        }
    }

    @MainThread
    public void notifyWaterChanged(boolean result) {
        for (StateListener listener : deviceListeners) {
            listener.onWaterChanged(result);
        }
    }

    @MainThread
    public void setElectricityState(boolean state) {
        for (StateListener listener : deviceListeners) {
            listener.onElectricityChanged(state);

        }
    }

    @MainThread
    public void notifyPowerChanged(boolean state) {
        for (StateListener listener : deviceListeners) {
            listener.onPowerChanged(state);
        }
    }

    @MainThread
    public void notifyModeChanged(int mode) {
        for (StateListener listener : deviceListeners) {
            listener.onModeChanged(mode);
        }
    }

    @MainThread
    public void notifyIntReceived(int data) {
        for (DataListener listener : dataListeners) {
            listener.onIntReceived(data);
        }
    }

    public abstract void startPreview();

    public abstract void stopPreview();

    public abstract void setLightMode(LightMode lightMode);

    public abstract void setLightFilter(@NonNull LightFilter filter);


    public abstract void shutdown();

    public abstract void requestVersion();

    public abstract void startUpgrade();

    public abstract void setWater(boolean water);

    public abstract void sendName(String name);

    public abstract void sendWifiName(String name);

    public abstract void sendData(byte[] data);
    public abstract void receiveData(byte[] data);

    public abstract void setBrightness(float data);

    public abstract void setLightFilters(@Nullable LightFilter filter1, @Nullable LightFilter filter2, @Nullable LightFilter filter3);


    /**
     * Called from setConnectState with the new state, which is never null there.
     */
    public interface ConnectionStateListener {
        void onConnectStateChanged(@NonNull ConnectState state);
    }

    /**
     * Fed by notifyCaptureStart, notifyCaptureProgress, notifyDataReceived, notifyCaptureFlag,
     * notifyCaptureStateChanged and notifyImageCaptured.
     */
    public interface CaptureListener {
        void onCaptureStateChanged(boolean started);

        void onCaptureFlagChanged(boolean open);

        void onCaptureStart();

        void onDataReceived(@NonNull FaceDetectResult2 result);

        void onCaptureProgress(int progress);

        void onImageCaptured(@NonNull Bitmap bitmap, @Nullable LightFilter filter);
    }

    /**
     * Called only from notifyConnectListeners. It is separate from StateListener.onConnected,
     * which notifyConnected drives.
     */
    public interface ConnectListener {
        void onConnectFinished();

    }

    /**
     * Fed by notifyConnected, notifyWaterChanged, setElectricityState, notifyPowerChanged and
     * notifyModeChanged, all of which walk deviceListeners.
     */
    public interface StateListener {
        void onModeChanged(int mode);

        void onPowerChanged(boolean on);

        void onElectricityChanged(boolean electricity);

        void onWaterChanged(boolean water);

        void onConnected();

    }

    /**
     * Fed by notifyStringReceived, notifyIntReceived, notifyBooleanReceived and
     * notifyNameReceived; string values are passed on without a null check.
     */
    public interface DataListener {
        void onStringReceived(String data);

        void onIntReceived(int data);

        void onBooleanReceived(boolean result);

        void onNameReceived(String name);

    }

    /**
     * The only listener kind notified from a worker thread, through notifyProgress.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }


    public enum ConnectState {
        CONNECT,
        DISCONNECT,
        ;
    }


    /**
     * Each filter carries a byte code in a public field. NONE appears in no LightMode, so codeFor
     * finds no mode when NONE is in any position.
     */
    public enum LightFilter {
        NONE(new byte[]{0, 0, 0}),
        WHITE(new byte[]{}),
        POL(new byte[]{}),
        UV(new byte[]{0, 0, 1}),
        ;
        public byte[] code;


        LightFilter(byte[] code) {
            this.code = code;
        }
    }

    /**
     * Fifteen modes, one for each ordered choice of one, two or three distinct filters among
     * WHITE, POL and UV, coded 0 to 14 in declaration order. Unused positions hold null. Each
     * ordering occurs once, so at most one mode matches a given triple.
     */
    public enum LightMode {
        WHITE(new byte[]{0}, LightFilter.WHITE, null, null),
        POL(new byte[]{1}, LightFilter.POL, null, null),
        UV(new byte[]{2}, LightFilter.UV, null, null),
        // two filters in sequence
        WHITE_POL(new byte[]{3}, LightFilter.WHITE, LightFilter.POL, null),
        WHITE_UV(new byte[]{4}, LightFilter.WHITE, LightFilter.UV, null),

        POL_WHITE(new byte[]{5}, LightFilter.POL, LightFilter.WHITE, null),
        POL_UV(new byte[]{6}, LightFilter.POL, LightFilter.UV, null),

        UV_WHITE(new byte[]{7}, LightFilter.UV, LightFilter.WHITE, null),
        UV_POL(new byte[]{8}, LightFilter.UV, LightFilter.POL, null),
        // three filters in sequence
        WHITE_POL_UV(new byte[]{9}, LightFilter.WHITE, LightFilter.POL, LightFilter.UV),
        WHITE_UV_POL(new byte[]{10}, LightFilter.WHITE, LightFilter.UV, LightFilter.POL),

        POL_WHITE_UV(new byte[]{11}, LightFilter.POL, LightFilter.WHITE, LightFilter.UV),
        POL_UV_WHITE(new byte[]{12}, LightFilter.POL, LightFilter.UV, LightFilter.WHITE),

        UV_WHITE_POL(new byte[]{13}, LightFilter.UV, LightFilter.WHITE, LightFilter.POL),
        UV_POL_WHITE(new byte[]{14}, LightFilter.UV, LightFilter.POL, LightFilter.WHITE),
        ;

        LightMode(byte[] code, @Nullable LightFilter first, @Nullable LightFilter second, @Nullable LightFilter third) {
            this.code = code;
            this.first = first;
            this.second = second;
            this.third = third;
        }


        private byte[] code;
        private LightFilter first;
        private LightFilter second;
        private LightFilter third;


        /**
         * Compares by identity in declaration order and returns the code of the first mode whose
         * three filters all match, or null. For example, (POL, UV, null) matches POL_UV and
         * returns {6}, and (POL, null, null) returns {1}. (null, null, null), a repeated filter or
         * any triple containing NONE returns null.
         */
        public static byte[] codeFor(@Nullable LightFilter first, @Nullable LightFilter second, @Nullable LightFilter third) {
            for (LightMode mode : values()) {
                if (mode.first == first
                        && mode.second == second
                        && mode.third == third
                        ) return mode.code;
            }
            return null;
        }

        /**
         * Every LightMode matches itself in the loop, so this returns the given mode's code for
         * any non-null argument and returns null only for null.
         */
        public static byte[] codeFor(LightMode lightMode) {
            for (LightMode mode : values()) {
                if (mode == lightMode) return mode.code;
            }
            return null;
        }
    }

}
