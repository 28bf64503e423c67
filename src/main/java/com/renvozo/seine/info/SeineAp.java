/*
 * Value object for a scanned access point: its ssid, bssid, a connected flag and, optionally, the
 * ScanResult it came from.
 */
package com.renvozo.seine.info;

import android.net.wifi.ScanResult;
import android.support.annotation.Nullable;

public class SeineAp extends BaseInfo {


    private String ssid;


    private String bssid;

    private boolean connected;


    private ScanResult scanResult;


    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    @Nullable
    public ScanResult getScanResult() {
        return scanResult;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return super.equals(o);
        if (o instanceof SeineAp) {
            return this.getBssid() != null && this.getBssid().equals(((SeineAp) o).getBssid());
        }
        return super.equals(o);
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }
}
