/*
 * Exposes the Wi-Fi link state of the shared SeineWifiDevice through a read-only ContentProvider,
 * so a reader needs only a content query and no handle on the device.
 */
package com.renvozo.my.skinsdk.mtkey.base.connect;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.wifi.SeineWifiDevice;

/**
 * Answers at "&lt;package&gt;.key.ap" whether the key is linked over its access point:
 * column_connect is 1 while the Wi-Fi link is up (read by SkinKeyStore.isConnectedFromProvider).
 */
public class KeyAPStateProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query, whatever its uri, projection or selection, gets a fresh one-row cursor read
        // from the device at that moment: 1 for CONNECT, 0 for any other state.
        MatrixCursor cursor = new MatrixCursor(new String[]{"column_connect"});
        boolean connected = SeineWifiDevice.getInstance().getConnectState() == DeviceConnection.ConnectState.CONNECT;
        cursor.addRow(new Object[]{connected ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are ignored: insert gives null, and delete and update report 0 rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
