/*
 * Tracks whether a device answers on a UDP heart-beat link. The constructor starts receiving on
 * the executor and schedules a one-second tick that counts silent ticks. Any received packet
 * resets the count, and once the count exceeds maxMissed the listener is told the heart is down.
 * startPinging sends the fixed payload every 500 ms until stop.
 */
package com.renvozo.seine.wifi.auto;

import android.os.Handler;

import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.ExecutorUtil2;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.wifi.transport.ConfigPresets;
import com.renvozo.seine.wifi.transport.TransportConfig;
import com.renvozo.seine.wifi.transport.TransportListener;
import com.renvozo.seine.wifi.transport.UdpTransport;

public class HeartBeat {
	
	private static final String HEART_BEAT_TAG="heart_beat";

	private static final long PING_INTERVAL_MS=500;
	
	private static final long POLL_INTERVAL_MS=1*1000;

	private volatile boolean stopped=false;
	
	private final long timeoutMs =POLL_INTERVAL_MS;
	
	// Number of poll ticks without a reply before the heart is considered down.
	private int maxMissed = 10;

	private int missedCount = 0;
	
	/**
	 * new Handler() binds to the constructing thread's looper, so the constructor must run on a
	 * looper thread, and the ticks run there.
	 */
	private Handler handler=new Handler();

	private TransportConfig transport;

	private UdpTransport link;

	private HeartBeatListener listener;

	private byte[] payload;

	private Runnable tickTask = new Runnable() {

		@Override
		public void run() {
			// Rescheduling comes first, so ticks continue after heart down and notify again on
			// each silent tick until a reply resets the count.
			handler.postDelayed(this, POLL_INTERVAL_MS);
			missedCount++;
			// With maxMissed at 10, the 11th tick without a reply, about 11 s after the last one,
			// is the first to report.
			if(missedCount > maxMissed) {
				notifyHeartDown();
			}
		}
	};

	public HeartBeat(String host,HeartBeatListener listener) {
		this.listener = listener;
		this.transport = ConfigPresets.createUdpHeartConfig(host);
		this.link = new UdpTransport(this.transport);
		this.link.setListener(new TransportListener() {
			@Override
			public void onDataReceived(Packet packet) {

				resetMissed();
			}

			@Override
			public void onDisconnected() {

			}

			@Override
			public void onConnected() {

			}
		});
		this.payload=HEART_BEAT_TAG.getBytes();
		ExecutorUtil2.execute(new Runnable() {
			@Override
			public void run() {
				if(link!=null){
					link.startReceiving();
				}
			}
		});
		this.handler.postDelayed(tickTask,POLL_INTERVAL_MS);
	}
	
	private void notifyHeartDown(){
		if(this.listener != null) {
			Logger.log("Seine Heart Down");
			this.listener.onHeartDown();
		}
	}
	
	public void resetMissed() {
		this.missedCount = 0;
	}
	
	/**
	 * Independent of the tick: if this is never called and nothing arrives, heart down is still
	 * reported.
	 */
	public void startPinging(){
		ExecutorUtil2.execute(new Runnable() {
			@Override
			public void run() {
				if(link!=null){
					while (!stopped) {
						link.sendBytes(payload);
						try {
							Thread.sleep(PING_INTERVAL_MS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	public void stop(){
		this.stopped=true;
		this.handler.removeCallbacksAndMessages(null);
		if(this.link!=null){
			this.link.release();
		}
	}
	
	public interface HeartBeatListener {
		
		void onHeartDown();
	}
}
