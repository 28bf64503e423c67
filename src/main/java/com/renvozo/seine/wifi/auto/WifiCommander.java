/*
 * Drives a TCP link built from the connect preset. flush starts the connection, sendCredentials
 * sends the text payload that PacketUtil builds from the ssid and password, and sendAccessKey
 * sends fixed bytes. Each of these runs on ExecutorUtil2, so the caller does not wait for it.
 */
package com.renvozo.seine.wifi.auto;

import com.renvozo.seine.util.ExecutorUtil2;
import com.renvozo.seine.util.PacketUtil;
import com.renvozo.seine.wifi.transport.ConfigPresets;
import com.renvozo.seine.wifi.transport.TcpTransport;
import com.renvozo.seine.wifi.transport.TransportConfig;
import com.renvozo.seine.wifi.transport.TransportListener;

public class WifiCommander {
	
	private static final byte[] JUST_USE_AP_BYTES="JustUseAP".getBytes();

	private TransportConfig transport;

	private TcpTransport sender;

	public WifiCommander(TransportListener listener) {
		this.transport = ConfigPresets.createTcpConnectConfig();
		this.sender = new TcpTransport(this.transport);
		this.sender.setListener(listener);
	}

	public void close() {
		if (this.sender != null) {
			// The socket is closed before the transport is released; the sender field stays set
			// afterwards.
			this.sender.closeSocket();
			this.sender.release();
		}
	}

	public void sendAccessKey() {
		ExecutorUtil2.execute(new Runnable() {

                    @Override
                    public void run() {
                        if (sender != null) {
							// Auto-reconnect is turned off before these bytes go out, unlike
							// sendCredentials, which leaves it unchanged.
							sender.setAutoReconnect(false);
                            sender.sendBytes(JUST_USE_AP_BYTES);
                        }
                    }
                });
	}

	public void flush() {
		ExecutorUtil2.execute(new Runnable() {

                    @Override
                    public void run() {
                        if (sender != null) {
							sender.startConnect();
                        }
                    }
                });
	}

	public void sendCredentials(String ssid, String password) {
		ExecutorUtil2.execute(new Runnable() {

                    @Override
                    public void run() {
                        if (sender != null) {
							// ssid and password are captured by the task and read when it runs on
							// the executor.
							sender.sendText(PacketUtil.buildWifiPayload(ssid,password));
                        }
                    }
                });
	}


}
