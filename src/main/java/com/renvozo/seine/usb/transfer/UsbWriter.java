/*
 * Sends Commands to a USB bulk OUT endpoint from a background loop. enqueue() puts commands in
 * requestQueue while running, or in pendingQueue before start(); both queues are bounded, and
 * offer() returns false and keeps nothing when full. start() sets running, queues an optional raw
 * request followed by version, electricity and name commands, moves pending commands behind them,
 * then submits a WriteLoop. writeNext() polls without blocking and sends a command as a raw
 * buffer, a built frame or a streamed file depending on which of its fields are set. When the
 * queue is empty for more than a minute it sends an electricity command as a heartbeat.
 */
package com.renvozo.seine.usb.transfer;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.renvozo.seine.command.Command;
import com.renvozo.seine.command.CommandType;
import com.renvozo.seine.usb.UsbCameraDevice;
import com.renvozo.seine.util.ExecutorUtil2;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.util.PacketUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 发送数据
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class UsbWriter {
    private static final int BUFFER_SIZE = 16 * 1024;
    private volatile UsbDeviceConnection connection;
    private volatile UsbEndpoint endpoint;
    private volatile boolean running = false;
    /**
     * Commands waiting to be sent while running; holds at most 20.
     */
    private LinkedBlockingQueue<Command> requestQueue = new LinkedBlockingQueue<>(20);
    /**
     * Commands enqueued before start(); holds at most 10 and is drained into requestQueue by
     * start().
     */
    private LinkedBlockingQueue<Command> pendingQueue = new LinkedBlockingQueue<>(10);
    /**
     * Guards running together with the choice of queue, so a command enqueued during start()
     * cannot land in pendingQueue after it has been drained.
     */
    private Object lock = new Object();
    private static final long HEARTBEAT_INTERVAL_MS = 60 * 1000;
    /**
     * Time of the last command taken from the queue or heartbeat sent; drives the heartbeat
     * interval.
     */
    private long lastActivityTime;


    public UsbWriter(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        this.connection = connection;
        this.endpoint = endpoint;
        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Holds the writer only weakly; the loop ends when the writer is collected or canWrite() is
     * false.
     */
    private static class WriteLoop implements Runnable {
        private WeakReference<UsbWriter> writerRef;

        @Override
        public void run() {
            while (writerRef != null) {
                UsbWriter writer = writerRef.get();
                if (writer == null) {
                    return;
                }
                if (!writer.canWrite()) {
                    return;
                }
                try {
                    writer.writeNext();
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        }

        private WriteLoop(UsbWriter writer) {
            writerRef = new WeakReference<>(writer);
        }
    }

    private boolean canWrite() {
        return running && connection != null && endpoint != null;
    }

    private void writeNext() {
        // poll() returns at once, so an empty queue makes each loop pass go straight to the
        // heartbeat check.
        Command command = requestQueue.poll();

        if (command != null) {
            lastActivityTime = System.currentTimeMillis();
        }
        // A typed command with no file path is framed; a command with a file path goes to
        // sendFile() even when typed, since this branch requires an empty path.
        if (command != null && command.getType() != null && TextUtils.isEmpty(command.getFilePath())) {
            sendBulk(command);
        } else if (command != null && command.getRawData() != null && command.getType() == null) {
            Logger.log("request communication");
            int ret = connection.bulkTransfer(endpoint, command.getRawData(), command.getRawData().length, 2000);
            if (ret < 0) {
                Logger.log("request communication fail");
            }
        } else if (command != null && !TextUtils.isEmpty(command.getFilePath())) {
            sendFile(command);
        } else if (command == null) {
            long currentTimeMillis = System.currentTimeMillis();
            // The heartbeat fires only after more than 60000 ms without activity, then resets the
            // clock so the next one is a full interval later.
            boolean needSendHeartBeatInfo = (currentTimeMillis - lastActivityTime) > HEARTBEAT_INTERVAL_MS;
            if (needSendHeartBeatInfo) {
                lastActivityTime = currentTimeMillis;
                Command electricityCommand = new Command();
                electricityCommand.setType(CommandType.ELECTRICITY);
                sendBulk(electricityCommand);
            }
        }
    }

    public void start(boolean createCommunication) {
        synchronized (lock) {
            running = true;
            if (createCommunication) {
                Command beginCommand = new Command();
                beginCommand.setRawData(PacketUtil.hexToBytes("FF55020011EF"));
                enqueue(beginCommand);
            }
            Command versionCommand = new Command();
            versionCommand.setType(CommandType.VERSION);
            enqueue(versionCommand);
            Command electricityCommand = new Command();
            electricityCommand.setType(CommandType.ELECTRICITY);
            enqueue(electricityCommand);

            Command getDeviceNameCommand = new Command();
            getDeviceNameCommand.setType(CommandType.NAME);
            enqueue(getDeviceNameCommand);

            // Runs after the startup commands, so those are sent before anything enqueued earlier.
            while (!pendingQueue.isEmpty()) {
                Command pendingCommand = pendingQueue.poll();
                requestQueue.offer(pendingCommand);
            }
            ExecutorUtil2.execute(new WriteLoop(this));
        }
    }

    private void sendFile(Command command) {
        FileInputStream inputStream = null;
        try {
            int available;
            inputStream = new FileInputStream(command.getFilePath());
            // The stream's available() count is used as the file size written into the header.
            available = inputStream.available();
            Logger.log("file size = " + available);
            byte[] buffer = new byte[BUFFER_SIZE];
            byte[] header = PacketUtil.buildHeader(command, available);
            int headerLength = connection.bulkTransfer(endpoint, header, 0, header.length, 2000);
            Logger.log("bulkTransfer out file head = " + headerLength);
            int count;
            int totalSize = 0;
            while ((count = inputStream.read(buffer)) > 0) {
                // Reports the fraction already sent before each chunk; for a 40000-byte file the
                // second chunk reports 16384 / 40000, about 0.41.
                UsbCameraDevice.instance().notifyProgress(1.0F * totalSize / available);
                int bulkLength = connection.bulkTransfer(endpoint, buffer, 0, count, 2000);
                // On a failed chunk the method returns without sending the tail.
                if (bulkLength < 0) {
                    Logger.log("bulkTransfer out file content fail, sent = " + totalSize);
                    return;
                }
                totalSize += bulkLength;
                Logger.log("bulkTransfer out file content = " + totalSize);
            }
            byte[] tail = PacketUtil.getTail();
            int tailLength = connection.bulkTransfer(endpoint, tail, 0, tail.length, 2000);
            Logger.log("bulkTransfer out file foot = " + tailLength);
        } catch (IOException e) {
            Logger.log(e);
        } finally {
            // Closed in finally so the file is released on success, early return and I/O error
            // alike.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendBulk(Command command) {
        byte[] buffer = PacketUtil.buildFrame(command);
        int bufferLen = buffer.length;
        // Frames above 16384 bytes go out in chunks; a 40000-byte frame is sent as 16384, 16384
        // and 7232 bytes.
        if (bufferLen > BUFFER_SIZE) {
            boolean sendData = false;
            int blockSize = BUFFER_SIZE;
            int blockOffset = 0;
            int failedTimes = 0;
            while (blockOffset < bufferLen) {
                if (blockOffset + blockSize > bufferLen)
                    blockSize = bufferLen - blockOffset;
                // Sends from the current offset, so a partial write resends only the remainder.
                int sendLength = connection.bulkTransfer(endpoint, buffer, blockOffset, blockSize, 2000);

                if (sendLength < 0) {
                    failedTimes++;
                    // Failures are counted across the whole frame, not per chunk; the fifth gives
                    // up and the frame is logged as failed.
                    if (failedTimes >= 5) {
                        break;
                    }
                } else {
                    blockOffset += sendLength;
                }
            }

            if (blockOffset >= bufferLen) {
                sendData = true;
            }

            if (sendData) {
                Logger.log("bulkTransfer out big data success ,dataType =  " + command.getType().code);
            } else {
                Logger.log("bulkTransfer out big data fail ,dataType = " + command.getType().code);
            }
        } else {
            int ret = connection.bulkTransfer(endpoint, buffer, 0, buffer.length, 2000);
            if (ret < 0)
                Logger.log("bulkTransfer out fail ,dataType = " + command.getType().code + command.getType().description);
            else
                Logger.log("bulkTransfer out success ,dataType =  " + command.getType().code + command.getType().description);
        }
    }


    public void enqueue(Command command) {
        synchronized (lock) {
            if (command == null) {
                return;
            }
            if (running) {
                // Commands enqueued before start() are held in pendingQueue and moved over when
                // start() runs.
                requestQueue.offer(command);
            } else {
                pendingQueue.offer(command);
            }
        }
    }

    public void stop() {
        running = false;
        endpoint = null;
        connection = null;
    }
}
