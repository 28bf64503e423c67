/*
 * Singleton link to a Seine device once its IP is known. connectSeine starts a HeartBeat that
 * pings that IP and a CommandSession socket. A failed heartbeat or a socket disconnect tears both
 * down through disconnectAll and reports DISCONNECT. Each received packet resets the heartbeat's
 * missed count and is dispatched by its type and code. Most public methods build a Command of one
 * CommandType with an optional payload and enqueue it on the session. They do nothing while no
 * session exists.
 */
package com.renvozo.seine.wifi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.command.Command;
import com.renvozo.seine.command.CommandType;
import com.renvozo.seine.command.MessageRouter;
import com.renvozo.seine.response.MessageHandler;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.PacketUtil;
import com.renvozo.seine.wifi.auto.CommandSession;
import com.renvozo.seine.wifi.auto.HeartBeat;
import com.renvozo.seine.wifi.transport.TransportListener;

public class SeineWifiDevice extends DeviceConnection {
    /**
     * Null until connectSeine runs and again after disconnectAll, which is why every command
     * method checks it first.
     */
    private CommandSession socketClient;

    private HeartBeat heartbeat;

    /**
     * Stops the heartbeat before closing the socket and nulls both, so command methods are no-ops
     * until the next connectSeine.
     */
    private void disconnectAll() {
        state = ConnectState.DISCONNECT;
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }
        if (socketClient != null) {
            socketClient.close();
            socketClient = null;
        }
        setConnectState(ConnectState.DISCONNECT);
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final SeineWifiDevice instance = new SeineWifiDevice();
    }

    public static SeineWifiDevice getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holds the IP passed to connectSeine, which getSsid returns as is.
     */
    private String ssid;

    @Override
    public void sendWifiName(String name) {
        // Null or empty names are dropped. Other names are encoded with the platform default
        // charset and sent as an UPGRADE_VERSION command.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE_VERSION);
            byte[] data = name.getBytes();
            command.setData(data);
            socketClient.enqueue(command);
        }
    }

    /**
     * Replaces any earlier heartbeat and session, so calling it again with a new IP restarts the
     * link rather than adding a second one.
     */
    public void connectSeine(String ip) {
        ssid = ip;
        if (heartbeat != null) {
            heartbeat.stop();
        }
        heartbeat = new HeartBeat(ip, new HeartBeat.HeartBeatListener() {
            @Override
            public void onHeartDown() {
                disconnectAll();
            }
        });
        // Pinging starts before the socket connects, so an unreachable IP can also end in
        // disconnectAll through onHeartDown.
        heartbeat.startPinging();

        if (socketClient != null) {
            socketClient.close();
        }
        socketClient = new CommandSession(ip, new TransportListener() {
            @Override
            public void onDisconnected() {
                // onConnectError is called while socketClient still points at the session, before
                // disconnectAll nulls it.
                socketClient.onConnectError();
                disconnectAll();
            }

            @Override
            public void onConnected() {
                socketClient.onConnected();
                setConnectState(ConnectState.CONNECT);
            }

            @Override
            public void onDataReceived(Packet packet) {
                // Any packet counts as a sign of life, even one that is ignored below.
                if (heartbeat != null) {
                    heartbeat.resetMissed();
                }
                // Packets without data are dropped, including the capture notice. Type 6 is looked
                // up by code in MessageRouter, and unknown codes or missing handlers are skipped.
                // Type 7 with code 4 calls notifyCaptureStart.
                if (packet != null && packet.getData() != null) {
                    if (packet.getType() == 6) {
                        MessageRouter mRouter = MessageRouter.fromCode(packet.getCode());
                        if (mRouter != null) {
                            MessageHandler handler = mRouter.createHandler();
                            if (handler != null) {
                                handler.handle(packet, SeineWifiDevice.this);
                            }
                        }
                    } else if (packet.getType() == 7 && packet.getCode() == 4) {
                        notifyCaptureStart();
                    }
                }
            }
        });
        // 连接socket
        socketClient.retryConnect();
    }

    @Override
    public void takePhoto() {
        // Sends nothing; it tears the link down exactly as a heartbeat failure would.
        disconnectAll();
    }

    @Override
    public void startUpgrade() {
        // Four methods share the PREVIEW type and differ only in the int payload: startUpgrade 1,
        // requestVersion 2, startPreview 3 and stopPreview 0.
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.PREVIEW);
            command.setData(PacketUtil.intToByte(1));
            socketClient.enqueue(command);
        }
    }

    @Override
    public void requestVersion() {
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.PREVIEW);
            command.setData(PacketUtil.intToByte(2));
            socketClient.enqueue(command);
        }
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public void setLightFilters(@Nullable LightFilter left, @Nullable LightFilter top, @Nullable LightFilter right) {
        // When codeFor gives null, nothing is sent; how null filters are combined is up to
        // codeFor.
        byte[] data = LightMode.codeFor(left, top, right);
        if (data == null) {
            return;
        }
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.PHOTO_LIGHT);
            command.setData(data);
            socketClient.enqueue(command);
        }
    }

    @Override
    public void setBrightness(float value) {
        notifyProgress(value);
    }

    @Override
    public void receiveData(byte[] data) {
        if (data == null) {
            return;
        }
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE_CHECK);
            command.setData(data);
            socketClient.enqueue(command);
        }
    }

    @Override
    public void sendName(String name) {
        // Uses the same UPGRADE type as sendData, with the name's default-charset bytes as
        // payload.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE);
            command.setData(name.getBytes());
            socketClient.enqueue(command);
        }
    }

    @Override
    public void setLightMode(LightMode mode) {
        byte[] data = LightMode.codeFor(mode);
        if (data == null) {
            return;
        }
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.PHOTO_LIGHT);
            command.setData(data);
            socketClient.enqueue(command);
        }

    }

    @Override
    public void disconnect() {
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.VERSION);
            socketClient.enqueue(command);
        }
    }

    @Override
    public void setWater(boolean doWaterAlgo) {
        // The flag is sent as the int 1 or 0.
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.WATER_OIL);
            if (doWaterAlgo) {
                command.setData(PacketUtil.intToByte(1));
            } else {
                command.setData(PacketUtil.intToByte(0));
            }
            socketClient.enqueue(command);
        }
    }

    @Override
    public void startPreview() {
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.PREVIEW);
            command.setData(PacketUtil.intToByte(3));
            socketClient.enqueue(command);
        }
    }

    @Override
    public void stopPreview() {
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.PREVIEW);
            command.setData(PacketUtil.intToByte(0));
            socketClient.enqueue(command);
        }
    }

    @Override
    public void setLightFilter(@NonNull LightFilter f) {
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.LIGHT);
            // The filter's code field is the payload as is, with no mapping through LightMode.
            command.setData(f.code);
            socketClient.enqueue(command);
        }
    }

    @Override
    public void connect() {
        state = ConnectState.DISCONNECT;
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }
        if (socketClient != null) {
            socketClient.onConnectionLost();
            Command command = new Command();
            command.setType(CommandType.DISCONNECT);
            socketClient.enqueue(command);
        }
    }

    @Override
    public void shutdown() {
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.CAMERA);
            socketClient.enqueue(command);
        }
    }

    /**
     * Announces a firmware upgrade: the command and module bytes go to the device as the upgrade
     * version command, ahead of the file that sendData sends.
     */
    public void setCommand(byte[] command) {
        // The array is passed through unchecked, so unlike sendData a null is handed to setData.
        if (socketClient != null) {
            Command upgradeCommand = new Command();
            upgradeCommand.setType(CommandType.UPGRADE_VERSION);
            upgradeCommand.setData(command);
            socketClient.enqueue(upgradeCommand);
        }
    }

    @Override
    public void sendData(byte[] data) {
        if (data == null) {
            return;
        }
        if (socketClient != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE);
            command.setData(data);
            socketClient.enqueue(command);
        }
    }
}
