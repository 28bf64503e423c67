/*
 * Finds, claims and watches the supported USB camera and hands its connection to UsbCameraDevice.
 * The constructor registers one receiver for the app's permission action and for attach and detach
 * broadcasts, then remembers the first supported device already plugged in. connect claims
 * interface 0 when permission is held, or asks for permission, and a granted result loops back
 * through the receiver into connect. release must be called to unregister the receiver.
 */
package com.renvozo.seine.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.util.Logger;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class UsbDeviceManager {

    /**
     * Appended to the package name to form the permission broadcast action, so the action is
     * specific to this app.
     */
    public static final String USB_PERMISSION_SUFFIX = ".USB_PERMISSION";

    private UsbDeviceListener listener;
    private Context context;
    private UsbManager usbManager;
    private UsbDevice device;

    private UsbInterface usbInterface;

    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.log(action);
            if (permissionAction.equals(action)) {
                // The device comes from the broadcast itself. A grant connects with autoStart
                // true, and a denial goes to the listener.
                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                Logger.log("Application for usb access result = " + granted);
                if (granted) {
                    connect(device, true);
                } else if (listener != null) {
                    listener.onPermissionDenied(device);
                }
            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                // Only supported attached devices go to connect, which replaces the stored device,
                // and only supported devices reach the listener.
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (isSupportedDevice(device)) {
                    connect(device, true);
                    if (listener != null) {
                        listener.onDeviceAttached();
                    }
                }
            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                UsbDevice detached = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Detaches of other devices are ignored. For a supported one, the camera is
                // disconnected only if it reports CONNECT, and without the farewell frame, since
                // the device is gone.
                if (!isSupportedDevice(detached)) {
                    return;
                }
                if (UsbCameraDevice.instance().getConnectState() == DeviceConnection.ConnectState.CONNECT) {
                    UsbCameraDevice.instance().disconnect(false);
                }
                device = null;
                // 断开连接
                if (listener != null) {
                    listener.onDeviceDetached();
                }
            }
        }
    };
    /**
     * Set in the constructor before the receiver is registered, so onReceive always sees a value.
     */
    private String permissionAction;

    public UsbDeviceManager(@NonNull Context context) {
        this.context = context;
        this.permissionAction = context.getPackageName() + USB_PERMISSION_SUFFIX;
        IntentFilter filter = new IntentFilter(permissionAction);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);

        context.registerReceiver(permissionReceiver, filter);
        usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);

        // Only the first supported device is kept. If none is found, device stays null and
        // connectDevice returns false.
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            if (isSupportedDevice(usbDevice)) {
                device = usbDevice;
                break;
            }
        }
    }

    /**
     * Uses the stored device with autoStart false, so the writer starts at once instead of waiting
     * for the reader's onAllowed.
     */
    public boolean connectDevice() {
        return connect(device, false);
    }

    /**
     * 判断是否为支持的设备
     */
    private boolean isSupportedDevice(UsbDevice device) {

        // A device matches only with this product id, this vendor id and a non-empty product name.
        if (device == null) {
            return false;
        }

        if (device.getProductId() == 43521 && device.getVendorId() == 11099) {
            return !TextUtils.isEmpty(device.getProductName());
        }
        return false;
    }

    public UsbDevice getDevice() {
        return device;
    }

    /**
     * Stores the device even when it is null or unsupported, so getDevice reflects the last
     * attempt. Returns true once an interface is present, whether the claim succeeded, the claim
     * failed or permission was requested. Returns false for a null or unsupported device, or when
     * openDevice gives null.
     */
    private boolean connect(UsbDevice device, boolean autoStart) {
        this.device = device;
        if (device == null) return false;
        if (this.device.getProductId() == 43521 && this.device.getVendorId() == 11099) {

            if (!TextUtils.isEmpty(this.device.getProductName())) {

                Logger.log(this.device.toString());

                int interfaceCount = this.device.getInterfaceCount();
                Logger.log("Usb InterfaceCount " + interfaceCount);

                if (interfaceCount > 0) {
                    // Only interface 0 is used.
                    usbInterface = this.device.getInterface(0);
                    Logger.log("Usb Interface 0 EndpointCount" + usbInterface.getEndpointCount());
                }

                if (usbInterface != null) {
                    if (this.usbManager.hasPermission(this.device)) {
                        UsbDeviceConnection connection = this.usbManager.openDevice(this.device);
                        if (connection == null) {
                            return false;
                        }
                        // With force true the claim may detach a kernel driver bound to the
                        // interface. A failed claim closes the connection.
                        boolean result = connection.claimInterface(usbInterface, true);
                        if (result) {
                            Logger.log("Find usb device success");
                            UsbCameraDevice.instance().attachDevice(connection, usbInterface, autoStart);
                        } else {
                            connection.close();
                        }
                    } else {
                        Logger.log("No permission,and to apply for permission");
                        // The answer comes back as a broadcast of permissionAction, handled by
                        // permissionReceiver.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent
                                (permissionAction), 0);
                        this.usbManager.requestPermission(this.device, pendingIntent);
                    }
                    return true;
                } else {
                    Logger.log("Find usb device fail");
                }
            }
        }
        return false;
    }

    public void release() {
        context.unregisterReceiver(permissionReceiver);
    }

    /**
     * Stores the device and asks for permission. The answer arrives in permissionReceiver, which
     * connects on a grant.
     */
    public void requestPermission(UsbDevice device) {
        if (device == null) {
            return;
        }
        this.device = device;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent
                (permissionAction), 0);
        this.usbManager.requestPermission(this.device, pendingIntent);
    }

    public void setListener(UsbDeviceListener listener) {
        this.listener = listener;
    }

    public interface UsbDeviceListener {

        /**
         * permission deny
         */
        void onPermissionDenied(UsbDevice device);

        /**
         * Called when a supported device is attached.
         */
        void onDeviceAttached();

        void onDeviceDetached();
    }


}
