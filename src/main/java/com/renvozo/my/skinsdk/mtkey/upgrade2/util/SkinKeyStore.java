/*
 * Static helpers for key state. The version, USB preference and skip flag are written and read
 * through PreferencesProviderClient under the SKIN_KEY_SP store, while connection status comes
 * from the USB camera device or from a content provider query. getKeyVersion reads the stored
 * version back through a provider URI and strips a leading v or V and any suffix after an
 * underscore.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.util.processsp.PreferencesProvider;
import com.renvozo.my.skinsdk.mtkey.util.processsp.PreferencesProviderClient;
import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.usb.UsbCameraDevice;

/**
 * 仅仅保存Key相关数据
 */
public final class SkinKeyStore {

    private static final String SKIN_KEY_SP = "SKIN_KEY_SP";
    private static final String SKIN_KEY_VERSION = "SKIN_KEY_VERSION";
    private static final String SKIN_USB_CONNECT = "SKIN_USB_CONNECT";
    private static final String SKIN_KEY_SKIP = "SKIN_KEY_SKIP";

    /**
     * 保存最新的Key版本号
     */
    public static void saveKeyVersion(String version) {
        // A null version is ignored, leaving the previous value stored.
        if(version == null) return;
        PreferencesProviderClient.putString(MYSkin.getContext(),SKIN_KEY_SP, SKIN_KEY_VERSION,version);
    }

    public static void saveUsbConnect(boolean isfromusb) {
        PreferencesProviderClient.putBoolean(MYSkin.getContext(),SKIN_KEY_SP, SKIN_USB_CONNECT,isfromusb);
    }

    public static boolean isConnected() {
        // USB is checked first; the provider query runs only when USB is not connected.
        return isUsbConnected() || isConnectedFromProvider();
    }

    public static boolean hasUpgradeZip(@Nullable OTAUpgradeBin otaUpgradeBin) {
        // False for a null bin or a null or empty zip URL.
        return otaUpgradeBin != null && !TextUtils.isEmpty(otaUpgradeBin.getZip_url());
    }

    /**
     * 更新跳过标志
     */
    public static void saveSkip(boolean skip){
        PreferencesProviderClient.putBoolean(MYSkin.getContext(),SKIN_KEY_SP, SKIN_KEY_SKIP,skip);
    }

    public static boolean isUsbConnected() {
        return UsbCameraDevice.instance().getConnectState() == DeviceConnection.ConnectState.CONNECT;
    }

    /**
     * 从数据提供者获取连接状态
     */
    public static boolean isConnectedFromProvider() {
        // The authority is the host package name followed by .key.ap.
        final String KEY_PROVIDER_URI = "content://" + MYSkin.getContext().getPackageName() + ".key.ap";
        final String KEY_PROVIDER_COLUMN_CONN = "column_connect";
        int isConnected = 0;

        Uri contentUri = Uri.parse(KEY_PROVIDER_URI);
        Cursor cursor = MYSkin.getContext().getContentResolver().query(contentUri, null, null, null, null);
        if(cursor != null) {
            cursor.moveToFirst();
            try {
                // If reading fails, the catch leaves isConnected at 0 and the cursor is still
                // closed.
                int columnIndex = cursor.getColumnIndex(KEY_PROVIDER_COLUMN_CONN);
                isConnected = cursor.getInt(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        // Only the value 1 counts as connected; 0, any other number or a null cursor gives false.
        return isConnected == 1;
    }

    /**
     * 判断是否USB连接
     */
    public static boolean getUsbConnect(){
       // Defaults to true when nothing was saved.
       return PreferencesProviderClient.getBoolean(MYSkin.getContext(), SKIN_KEY_SP, SKIN_USB_CONNECT, true);
    }

    /**
     * 是否已经跳过
     */
    public static boolean isSkipped(){
        // Defaults to false when nothing was saved.
        return PreferencesProviderClient.getBoolean(MYSkin.getContext(),SKIN_KEY_SP, SKIN_KEY_SKIP,false);
    }

    /**
     * 当前最新的key版本号
     */
    public static String getKeyVersion() {
        Context context = MYSkin.getContext();
        String keyVersion = "";
        Uri uri = PreferencesProviderClient.buildUri(context, 100, SKIN_KEY_SP, SKIN_KEY_VERSION,"");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read.
            if (cursor.moveToNext()) {
                keyVersion = cursor.getString(cursor.getColumnIndex(PreferencesProvider.COLUMN_VALUE));
            }
            cursor.close();
        }
        // Example: V2.1.0_beta becomes 2.1.0, and 2.1.0_beta also becomes 2.1.0; a version with no
        // leading v and no underscore is returned as is.
        try{
            // remove v or V and content after "_"
            if (keyVersion.startsWith("V") || keyVersion.startsWith("v")) {
                return keyVersion.substring(1).split("_")[0];
            }

            return keyVersion.split("_")[0];
        }catch (Exception e){
            e.printStackTrace();
        }
        return keyVersion;
    }

}
