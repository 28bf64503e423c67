/*
 * Finds devices on the local network by sending a text probe over UDP and collecting the replies.
 * Each reply is parsed as JSON, and a non-empty ssid field becomes a SeineAp stored once in
 * foundDevices, after which the listener gets the found list. startScan runs up to 30 probe rounds
 * one second apart on the executor. When they end without stop, ScanHandler reports the list
 * through onDevicesLost. stop releases the transport for good, clears the list and removes pending
 * messages.
 */
package com.renvozo.seine.wifi.auto;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.seine.info.Packet;
import com.renvozo.seine.info.SeineAp;
import com.renvozo.seine.util.ExecutorUtil2;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.wifi.transport.ConfigPresets;
import com.renvozo.seine.wifi.transport.TransportConfig;
import com.renvozo.seine.wifi.transport.TransportListener;
import com.renvozo.seine.wifi.transport.UdpTransport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SeineScanner {

	private static final String SSID_KEY = "ssid";

	private static final long SCAN_PERIOD_MS = 1000;

	private static final int MAX_SCAN_ROUNDS = 30;
	
	private static final int REPLY_ROUND = 15;

	private static final int MSG_SCAN_DONE = 1;



	private static final String PROBE_TEXT = "Where is the Seine?";

	private final byte[] probeBytes=PROBE_TEXT.getBytes();

	private volatile int scanCount=0;

	private volatile boolean scanning = false;

	/**
	 * Listeners receive this live list, not a copy, so later replies, resetState and stop change
	 * it under them.
	 */
	private List<SeineAp> foundDevices = new CopyOnWriteArrayList<>();

	private SeineListener listener;

	private volatile boolean stopped = false;
	
	private TransportConfig link=ConfigPresets.createUdpScanConfig();

	private UdpTransport wifi;
	
	private ScanHandler handler = new ScanHandler(this);

	public SeineScanner() {
		this.wifi = new UdpTransport(this.link);
		this.wifi.setListener(new TransportListener() {
			@Override
			public void onDataReceived(Packet packet) {

				if (packet == null) {
					return;
				}
				byte[] content = packet.getData();
				if(content==null){
					return;
				}
				// The whole payload is decoded and trimmed; a reply that is not JSON, or that
				// lacks ssid so optString yields an empty string, is ignored.
				String result= new String(content,0,content.length).trim();
				Logger.log(result);
				String ssid;
				try {
					JSONObject json=new JSONObject(result);
					ssid=json.optString(SeineScanner.SSID_KEY);
				}catch (Exception e){
					return;
				}
				if (TextUtils.isEmpty(ssid)) {
					return;
				}
				SeineAp device = new SeineAp();
				device.setAddress(packet.getAddress());
				device.setName(ssid);
				device.setConnected(false);
				Logger.log(device.getName() + ":" + device.getAddress());
				synchronized (foundDevices) {
					// Lookup relies on SeineAp equality; a known device only gets its address
					// refreshed, yet the listener is still notified.
					int exists = foundDevices.indexOf(device);
					if (exists >= 0) {
						SeineAp temp = foundDevices.get(exists);
						temp.setAddress(device.getAddress());
						temp.setConnected(false);
					} else {
						foundDevices.add(device);
					}
				}
				notifyFound();
			}

			@Override
			public void onDisconnected() {

			}

			@Override
			public void onConnected() {

			}
		});
		ExecutorUtil2.execute(new Runnable() {
			@Override
			public void run() {
				if(wifi!=null){
					wifi.startReceiving();
				}
			}
		});
	}

	private void notifyFound() {
		if (this.listener != null) {
			this.listener.onDevicesFound(foundDevices);
		}
	}

	private void notifyLost() {
		if (this.listener != null) {
			this.listener.onDevicesLost(foundDevices);
		}
	}

	private void resetState() {
		scanCount = 0;
		if (foundDevices != null) {
			synchronized (foundDevices) {
				foundDevices.clear();
			}
		}
		if (this.handler != null) {
			// Also removes a pending done message, so an earlier scan's report is not delivered
			// after a restart.
			this.handler.removeCallbacksAndMessages(null);
		}
	}

	public void startScan() {
		this.resetState();
		// While a scan runs, startScan only resets the count and the list, so the running loop
		// starts its 30 rounds over and no second loop is started.
		if (!scanning) {
			ExecutorUtil2.execute(new Runnable() {

                    @Override
                    public void run() {
                        final UdpTransport transport = wifi;
                        if (transport != null) {
							scanning = true;
							scanCount = 0;
                            // Rounds 0 to 14 only broadcast; rounds 15 to 29 also send the probe
                            // directly, so the last 15 rounds send it twice.
                            while (scanCount < MAX_SCAN_ROUNDS) {
								transport.broadcast(probeBytes);
								// From the later rounds on the probe is also sent directly.
								if(scanCount>=REPLY_ROUND) {

									transport.sendBytes(probeBytes);
								}
								scanCount++;
								try {
									Thread.sleep(SeineScanner.SCAN_PERIOD_MS);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
                            }
							scanning=false;
							// After stop, no done message is posted, so onDevicesLost is not
							// called.
							if(!stopped){
							    handler.obtainMessage(MSG_SCAN_DONE).sendToTarget();
                            }
                        }
                    }
                });
		}
	}

	public void stop() {
		this.stopped = true;
		// Pushing the count to the limit ends the probe loop at its next check; that loop holds
		// its own transport reference.
		this.scanCount = MAX_SCAN_ROUNDS;
		if(this.wifi!=null){
			this.wifi.release();
			this.wifi = null;
		}
		if (this.foundDevices != null) {
			synchronized (this.foundDevices) {
				this.foundDevices.clear();
			}
		}
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
	}

	public interface SeineListener {

		void onDevicesFound(@NonNull List<SeineAp> devices);

		void onDevicesLost(@NonNull List<SeineAp> devices);
	}

	public void setListener(SeineListener listener) {
		this.listener = listener;
	}

	private static final class ScanHandler extends Handler {

		/**
		 * A weak reference lets the scanner be collected while a message is still queued; a
		 * collected owner turns the message into a no-op.
		 */
		private WeakReference<SeineScanner> owner;

		private ScanHandler(SeineScanner scanner) {
			this.owner = new WeakReference<SeineScanner>(scanner);
		}

		@Override
		public void handleMessage(Message msg) {
			SeineScanner scanner = this.owner.get();
			if (scanner == null || msg == null) {
				return;
			}

			if (msg.what == MSG_SCAN_DONE) {
				Logger.log("scan seine finish");
				scanner.notifyLost();
			}
		}
	}

}
