/*
 * Drives one USB camera over a claimed interface, as a process-wide singleton. attachDevice picks
 * the bulk endpoints, replaces any previous UsbWriter and UsbReader, and routes incoming packets
 * to message handlers, a data callback or the capture-start notice. Each method that queues a
 * Command wraps a type and payload and enqueues it on the writer, doing nothing while writer is
 * null, that is before attachDevice or after disconnect(boolean). disconnect(boolean) tears
 * everything down in a fixed order and reports DISCONNECT.
 */
package com.renvozo.seine.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.command.Command;
import com.renvozo.seine.command.CommandType;
import com.renvozo.seine.command.MessageRouter;
import com.renvozo.seine.response.MessageHandler;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.usb.dispatch.UiDispatcher;
import com.renvozo.seine.usb.transfer.UsbReader;
import com.renvozo.seine.usb.transfer.UsbWriter;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.util.PacketUtil;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class UsbCameraDevice extends DeviceConnection {

    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint readEndpoint;
    private UsbEndpoint writeEndpoint;

    private UsbReader reader;
    private UsbWriter writer;
    private DataCallback dataCallback;//callback for usb data received

    /**
     * The holder class defers creating the singleton until instance() is first called, and class
     * initialisation makes that creation happen once across threads.
     */
    private static final class InstanceHolder {
        private static final UsbCameraDevice INSTANCE = new UsbCameraDevice();
    }

    /**
     * volatile supports the double-checked creation in getWorkExecutor. disconnect(boolean) nulls
     * it so the next use builds a new dispatcher.
     */
    private volatile UiDispatcher workExecutor;

    public static UsbCameraDevice instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Double-checked locking: the unsynchronised null test skips the lock once a dispatcher
     * exists, and the second test inside the lock stops two threads from both creating one.
     */
    private UiDispatcher getWorkExecutor() {
        if (workExecutor == null) {
            synchronized (UiDispatcher.class) {
                if (workExecutor == null) {
                    workExecutor = new UiDispatcher();
                }
            }
        }
        return workExecutor;
    }

    @Override
    public void sendWifiName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE_VERSION);
            command.setData(name.getBytes());
            writer.enqueue(command);
        }
    }

    @Override
    public void requestVersion() {
        if (writer != null) {
            Command command = new Command();
            // requestVersion, startPreview, startUpgrade and stopPreview all send the PREVIEW
            // type, and only the int payload tells them apart: 2 here, 3 for startPreview, 1 for
            // startUpgrade and 0 for stopPreview.
            command.setType(CommandType.PREVIEW);
            command.setData(PacketUtil.intToByte(2));
            writer.enqueue(command);
        }
    }

    @Override
    public void setWater(boolean water) {
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.WATER_OIL);
            // The flag travels as an int payload, 1 for true and 0 for false.
            if (water) {
                command.setData(PacketUtil.intToByte(1));
            } else {
                command.setData(PacketUtil.intToByte(0));
            }
            writer.enqueue(command);
        }
    }

    @Override
    public void startPreview() {
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.PREVIEW);
            command.setData(PacketUtil.intToByte(3));
            writer.enqueue(command);
        }
    }

    @Override
    public void takePhoto() {
        disconnect(false);
    }

    @Override
    public void startUpgrade() {
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.PREVIEW);
            command.setData(PacketUtil.intToByte(1));
            writer.enqueue(command);
        }
    }

    @Override
    public void stopPreview() {
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.PREVIEW);
            command.setData(PacketUtil.intToByte(0));
            writer.enqueue(command);
        }
    }

    @Override
    public void shutdown() {
        if (writer != null) {
            Command command = new Command();
            // The command carries no payload.
            command.setType(CommandType.CAMERA);
            writer.enqueue(command);
        }
    }

    /**
     * 设备已经与手机建立了链接,并申请了权限
     *
     * @param autoStart if false, the writer is started right away with start(false);
     *                  otherwise it is started with start(true) when the reader reports onAllowed
     */
    public void attachDevice(@NonNull UsbDeviceConnection connection, @NonNull UsbInterface usbInterface, boolean autoStart) {
        this.connection = connection;
        this.usbInterface = usbInterface;

        // Only bulk endpoints (type 2) are kept. Direction 128 is device-to-host, so it becomes
        // the read side, and any other bulk endpoint becomes the write side. If there are several
        // bulk endpoints in one direction, the last one wins.
        for (int i = 0; i < this.usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = this.usbInterface.getEndpoint(i);
            if (endpoint.getType() == 2) {
                if (endpoint.getDirection() == 128) {
                    readEndpoint = endpoint;
                    Logger.log("Usb read endpoint " + readEndpoint.toString());
                } else {
                    writeEndpoint = endpoint;
                    Logger.log("Usb write endpoint " + writeEndpoint.toString());
                }
            }
        }

        // The previous writer is stopped before a new one is built on the new connection, so only
        // one writer is referenced at a time.
        if (writer != null) {
            writer.stop();
            writer = null;
        }
        writer = new UsbWriter(this.connection, writeEndpoint);
        if (!autoStart) {
            writer.start(false);
        }

        if (reader != null) {
            // Clearing the listener first means the replaced reader is no longer wired to this
            // device when it is stopped.
            reader.setListener(null);
            reader.stop();
            reader = null;
        }
        reader = new UsbReader(this.connection, readEndpoint);
        reader.setListener(new UsbReader.ReadListener() {
            @Override
            public void onAllowed() {
                // Runs when the reader reports onAllowed. With autoStart false the writer was
                // already started above.
                if (writer != null) {
                    writer.start(true);
                }
            }

            @Override
            public void onPacket(final Packet packet) {
                // Packets without data are dropped before any type check.
                if (packet == null || packet.getData() == null) {
                    return;
                }
                // Type 6 packets are looked up by command id through MessageRouter and handled on
                // the work executor. An unknown id, or a router that yields no handler, drops the
                // packet.
                if (packet.getType() == 6) {
                    getWorkExecutor().post(new Runnable() {
                        @Override
                        public void run() {
                            MessageRouter messageRouter = MessageRouter.fromCode(packet.getCommandId());
                            if (messageRouter != null) {
                                MessageHandler messageHandler = messageRouter.createHandler();
                                if (messageHandler != null) {
                                    messageHandler.handle(packet, UsbCameraDevice.this);
                                }
                            }
                        }
                    });
                } else if (packet.getType() == 4) {
                    // Type 4 payloads go straight to dataCallback on the reader's callback thread,
                    // not through the work executor.
                    if (dataCallback != null) {
                        dataCallback.onData(packet.getData());
                    }
                } else if (packet.getType() == 7) {
                    // Type 7 matters only with command id 4. Other ids and other packet types are
                    // ignored.
                    if (packet.getCommandId() == 4) {
                        getWorkExecutor().post(new Runnable() {
                            @Override
                            public void run() {
                                notifyCaptureStart();
                            }
                        });
                    }
                }
            }
        });
        reader.start();

        // CONNECT is reported only after the reader and writer are set up and the reader is
        // started.
        this.setConnectState(ConnectState.CONNECT);
    }


    @Override
    public void receiveData(byte[] data) {
        if (data == null) {
            return;
        }
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE_CHECK);
            command.setData(data);
            writer.enqueue(command);
        }
    }

    @Override
    public void sendName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE);
            command.setData(name.getBytes());
            writer.enqueue(command);
        }
    }

    /**
     * Tears down in this order: reader, writer, optional farewell frame, interface and connection,
     * then the work executor. Passing false skips the farewell, as the detach handler does.
     */
    public void disconnect(boolean needSend) {
        if (reader != null) {
            reader.stop();
            reader = null;
        }

        if (writer != null) {
            writer.stop();
            writer = null;
        }

        if (connection != null) {

            if (needSend) {
                // The farewell frame is built and written directly with a 200 ms bulkTransfer
                // because the writer has already been stopped. A failure is only logged.
                Command command = new Command();
                command.setType(CommandType.DISCONNECT_USB);
                byte[] result = PacketUtil.buildFrame(command);
                try {
                    connection.bulkTransfer(writeEndpoint, result, result.length, 200);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }

            // The interface is released before the connection closes. The endpoints below are
            // cleared whether or not a connection existed.
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
        readEndpoint = null;
        writeEndpoint = null;

        // getWorkExecutor creates a dispatcher if none exists, so stop always has a target.
        // Nulling the field lets the next attach start a fresh one.
        getWorkExecutor().stop();
        workExecutor = null;

        this.setConnectState(ConnectState.DISCONNECT);
    }

    @Override
    public void disconnect() {
        // Queues a VERSION command with no payload. Unlike disconnect(boolean), it leaves the
        // reader, writer and connection in place.
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.VERSION);
            writer.enqueue(command);
        }
    }

    @Override
    public void setLightFilters(@Nullable LightFilter left, @Nullable LightFilter right, @Nullable LightFilter whole) {
        // codeFor maps the three optional filters to one payload; a null result means nothing is
        // sent.
        byte[] data = LightMode.codeFor(left, right, whole);
        if (data == null) {
            return;
        }
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.PHOTO_LIGHT);
            command.setData(data);
            writer.enqueue(command);
        }
    }

    @Override
    public void setLightMode(LightMode mode) {
        // The same rule applies to a single mode: if codeFor returns null, no command is queued.
        byte[] data = LightMode.codeFor(mode);
        if (data == null) {
            return;
        }
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.PHOTO_LIGHT);
            command.setData(data);
            writer.enqueue(command);
        }
    }


    @Override
    public void sendData(byte[] data) {
        if (data == null) {
            return;
        }
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE);
            command.setData(data);
            writer.enqueue(command);
        }
    }

    /**
     * Announces a firmware upgrade: the command and module bytes go to the device as the upgrade
     * version command, ahead of the file that sendData(String) sends.
     */
    public void setCommand(byte[] command) {
        if (writer != null) {
            Command upgradeCommand = new Command();
            upgradeCommand.setType(CommandType.UPGRADE_VERSION);
            upgradeCommand.setData(command);
            writer.enqueue(upgradeCommand);
        }
    }

    /** Sends the firmware file at filePath as one upgrade frame, with progress on the way. */
    public void sendData(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.UPGRADE);
            command.setFilePath(filePath);
            writer.enqueue(command);
        }
    }

    @Override
    public void setLightFilter(@NonNull LightFilter filter) {
        if (writer != null) {
            Command command = new Command();
            command.setType(CommandType.LIGHT);
            // The filter's own code field is sent as the payload.
            command.setData(filter.code);
            writer.enqueue(command);
        }
    }

    @Override
    public void connect() {
        // Default disconnect
        disconnect(true);
    }

    @Override
    public void setBrightness(float brightness) {
        notifyProgress(brightness);
    }

    public interface DataCallback {
        void onData(byte[] data);
    }

    /**
     * The callback is invoked from the reader's listener for type 4 packets; pass null to stop
     * receiving them.
     */
    public void setDataCallback(final DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }
}
