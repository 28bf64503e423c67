/*
 * Runs timed Wi-Fi scans and splits the results into devices, recognised by an SSID prefix, and
 * all other networks. The constructor registers a receiver for scan-result broadcasts. start10
 * starts a 30 s timer that requests a scan about every 3 s, and each broadcast rebuilds both lists
 * and reports them as progress. When the timer ends, the listener gets the final lists; pause
 * stops result handling, and stop also unregisters the receiver and cancels the timer.
 */
package com.renvozo.seine.wifi.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import com.renvozo.seine.info.SeineAp;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.wifi.helper.WifiScanHelper;
import com.renvozo.seine.wifi.helper.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiScanMonitor {

	private static final String SSID_PREFIX = "meitukey_";



	private List<SeineAp> devices = new ArrayList<SeineAp>();

	private List<ScanResult> rawResults = new ArrayList<ScanResult>();

	private Context context;

	private ScanTimer scanTimer;

	private boolean paused = false;

	private WifiScanHelper scanner;

	private BroadcastReceiver receiver;

	private ScanResultListener listener;

	public WifiScanMonitor(Context context) {
		this.context = context;
		this.scanner = new WifiScanHelper();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				WifiScanMonitor.this.handleBroadcast(intent);
			}
		};
		// The receiver stays registered until stop, so any scan-result broadcast in that time is
		// handled, not only those from this timer.
		this.context.registerReceiver(receiver, intentFilter);
	}

	private void notifyProgress() {
		if (this.listener != null) {
			this.listener.onScanProgress(devices, rawResults);
		}
	}

	private void clearDevices() {
		if (this.devices != null) {
			this.devices.clear();
		}
	}

	private void requestScan() {
		if (this.scanner != null) {
			this.scanner.startScan();
			Logger.log("start scan wifi");
		}
	}

	private void handleScanResults() {
		// Paused results are dropped, but the timer keeps requesting scans and onFinish still
		// reports.
		if (this.paused) {
			return;
		}
		Logger.log("get wifi scan result");

		List<ScanResult> results = this.scanner.getScanResults();

		// With no results, both lists keep their previous contents and progress is still reported.
		if (results != null) {

			this.devices.clear();
			this.rawResults.clear();

			// Seine devices are recognised by their SSID prefix; all other networks are kept apart.
			for (int i = 0; i < results.size(); i++) {
				ScanResult result = results.get(i);
				String ssid = WifiUtils.normalizeSsid(result.SSID);
				if (ssid.startsWith(SSID_PREFIX)) {
					SeineAp device = new SeineAp();
					device.setName(ssid);
					device.setScanResult(result);
					device.setConnected(true);
					// Duplicates are judged by SeineAp equality; other networks are added without
					// any duplicate check.
					if (!devices.contains(device)) {
						devices.add(device);
					}
				} else {
					rawResults.add(result);
				}
			}
		}
		this.notifyProgress();
	}

	private class ScanTimer extends CountDownTimer {

		private ScanTimer() {
			// CountDownTimer ticks at start and then every 3 s, so one run requests about ten
			// scans before onFinish.
			super(30 * 1000, 3 * 1000);
		}

		@Override
		public void onFinish() {
			if (listener != null) {
				Logger.log("scan finish");
				listener.onScanFinished(devices, rawResults);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			WifiScanMonitor.this.requestScan();
		}
	}

	private void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			this.handleScanResults();
		}
	}

	public void pause() {
		this.paused = true;
		Logger.log("pause scan wifi");
	}

	public interface ScanResultListener {

		void onScanProgress(@NonNull List<SeineAp> devices,
                            @NonNull List<ScanResult> otherWifiAps);

		void onScanFinished(@NonNull List<SeineAp> devices,
                            @NonNull List<ScanResult> otherWifiAps);
	}

	public void setListener(ScanResultListener listener) {
		this.listener = listener;
	}

	public void stop() {
		this.paused = true;
		clearDevices();
		// unregisterReceiver throws if the receiver is not registered, so stop must be called at
		// most once per instance.
		this.context.unregisterReceiver(receiver);
		if (this.scanTimer != null) {
			this.scanTimer.cancel();
		}
	}

	public void start10() {
		this.paused = false;
		clearDevices();
		// The old timer is cancelled first, so only one timer requests scans and reports the
		// finish.
		if (this.scanTimer != null) {
			this.scanTimer.cancel();
		}
		this.scanTimer = new ScanTimer();
		this.scanTimer.start();
	}
}
