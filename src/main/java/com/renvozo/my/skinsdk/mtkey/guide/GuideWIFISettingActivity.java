/*
 * Walks the user to the system Wi-Fi settings so they can join the key's access point, then opens
 * the access-point connect step if the phone comes back connected to a matching SSID. On Android O
 * and later, the next button first makes sure the GPS provider is on, sending the user to location
 * settings if needed, and then makes sure fine location permission is granted, before Wi-Fi
 * settings open. onActivityResult and onRequestPermissionsResult pick up that chain after each
 * system screen returns. The intro video is created in onCreate, played in onResume and paused in
 * onPause.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;
import com.renvozo.my.skinsdk.mtkey.widget.player.VideoTextureController;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.seine.wifi.helper.WifiUtils;

import java.util.Locale;

public class GuideWIFISettingActivity extends GuideBaseActivity implements View.OnClickListener {
    /**
     * Request code for the Wi-Fi settings screen; returning under it triggers the SSID check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_WIFI = 4;
    /**
     * Shared by the location-settings screen and the permission request, so both result callbacks
     * check this same value.
     */
    private static final int REQUEST_CODE_GPS = 5;

    /**
     * Created in onCreate; onResume and onPause assume it is already non-null.
     */
    private VideoTextureController videoPlayer;

    /**
     * If no activity can handle the settings intent, the exception is only printed and the user
     * stays on this screen.
     */
    private void openWifiSettings() {
        try {
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_CODE_WIFI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the GPS provider counts; a phone with just network location enabled is treated as
     * location off.
     */
    private static boolean isGpsEnabled() {
        final LocationManager locationManager = (LocationManager) MYSkin.getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * With the permission already held this goes straight to Wi-Fi settings; otherwise the answer
     * arrives in onRequestPermissionsResult under REQUEST_CODE_GPS.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(GuideWIFISettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            openWifiSettings();
        } else {
            ActivityCompat.requestPermissions(GuideWIFISettingActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_GPS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from location settings: if GPS is still off, nothing happens and the user has to
        // tap next again.
        if (requestCode == REQUEST_CODE_GPS) {
            if (isGpsEnabled()) {
                requestLocationPermission();
            }
        } else if (requestCode == REQUEST_CODE_WIFI) {
            WifiManager wifiManager = (WifiManager) MYSkin.getContext().getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = WifiUtils.getWifiInfo(wifiManager);
            String ssid = null;
            // A null WifiInfo leaves ssid null, which skips the prefix check below.
            if (wifiInfo != null) {
                ssid = WifiUtils.removeQuotes(wifiInfo.getSSID());
            }
            // Connected to the key's own access point
            if (ssid != null && ssid.startsWith("meitukey_")) {
                // Any other network, or none, leaves the user on this step.
                GuideBaseActivity.startGuide(this, GuideAPConnectActivity.class);
            }
        } else if (requestCode == 1) {
            // For request code 1, any result other than RESULT_OK closes this screen.
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early while the helper reports a click within the 500 ms window, so a double tap
        // does not launch two settings screens.
        if (QuickerClickHelper.isProcessing(500L)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.skin_guide_back_iv) {
            finish();
        } else if (id == R.id.skin_guide_next_btn) {
            AnalyticsEvents.ReportEvents.reportConnectTipsClick(false, 2);
            // Below Android O, Wi-Fi settings open directly; from O onward the GPS check and the
            // permission check come first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                openWifiSettings();
            } else {
                if (isGpsEnabled()) {
                    requestLocationPermission();
                } else {
                    try {
                        // The result returns under REQUEST_CODE_GPS, and onActivityResult
                        // re-checks GPS before continuing.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_guide_ap_acctivity);
        findViewById(R.id.skin_guide_back_iv).setOnClickListener(this);
        findViewById(R.id.skin_guide_next_btn).setOnClickListener(this);

        String lang = Locale.getDefault().getLanguage();

        final TextureView skin_guide_wifi_connect_iv = (TextureView) findViewById(R.id.skin_guide_wifi_connect_iv);
        // Only the language code is compared, so a zh-TW locale still gets the Chinese video, and
        // every other language gets the English file.
        videoPlayer = new VideoTextureController(skin_guide_wifi_connect_iv, "zh".equals(lang) ? "skinsdk_key_wifi.mp4" : "skinsdk_key_wifi_en.mp4");

        TextView skin_guide_connect_qa_iv = (TextView) findViewById(R.id.skin_guide_connect_qa_iv);
        // The FAQ entry becomes visible only when the config supplies a non-empty link; otherwise
        // it keeps its layout visibility.
        if (!TextUtils.isEmpty(CommonInitConfigRepo.getInstance().getKeyQALink())) {
            skin_guide_connect_qa_iv.setVisibility(View.VISIBLE);
        }

        skin_guide_connect_qa_iv.setOnClickListener(new GuideWifiSettingClickListener(this));

        AnalyticsEvents.ReportEvents.reportConnectTipsImpression(false, 2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_GPS) {
            // An empty grantResults array, as from a cancelled request, is treated like a denial
            // and nothing opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openWifiSettings();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.play();
    }
}
