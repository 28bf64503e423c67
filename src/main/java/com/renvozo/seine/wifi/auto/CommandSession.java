/*
 * Keeps one TCP command link to a device host and sends queued commands over it. The constructor
 * queues a VERSION and then an ELECTRICITY command, so these go out first once connected.
 * onConnected sets the shared connected flag and starts a worker that drains the queue, while
 * close and onConnectError clear the flag, which ends that worker. Commands without a file path go
 * as one built frame; file commands stream the file between a header and a tail and report
 * progress to SeineWifiDevice.
 */
package com.renvozo.seine.wifi.auto;

import android.text.TextUtils;

import com.renvozo.seine.command.Command;
import com.renvozo.seine.command.CommandType;
import com.renvozo.seine.util.ExecutorUtil2;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.util.PacketUtil;
import com.renvozo.seine.wifi.SeineWifiDevice;
import com.renvozo.seine.wifi.transport.ConfigPresets;
import com.renvozo.seine.wifi.transport.TcpTransport;
import com.renvozo.seine.wifi.transport.TransportConfig;
import com.renvozo.seine.wifi.transport.TransportListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class CommandSession {

    /**
     * Shared by the calling thread and the drain worker; the worker loop runs only while this is
     * true.
     */
    private volatile boolean connected = false;

    /**
     * Holds at most 20 commands; offer returns false and drops a command when the queue is full,
     * in enqueue as well.
     */
    private LinkedBlockingQueue<Command> pendingQueue = new LinkedBlockingQueue<Command>(20);

    private TransportConfig transport;

    private TcpTransport sender;

    public CommandSession(String host, TransportListener listener) {
        this.transport = ConfigPresets.createTcpCommandConfig(host);
        this.sender = new TcpTransport(this.transport);
        this.sender.setListener(listener);
        Command c = new Command();
        c.setType(CommandType.VERSION);
        pendingQueue.offer(c);
        Command c2 = new Command();
        c2.setType(CommandType.ELECTRICITY);
        pendingQueue.offer(c2);
    }

    public void close() {
        this.connected = false;
        if (this.sender != null) {
            this.sender.closeSocket();
            this.sender.release();
        }
    }

    public void onConnectionLost() {
        if (this.sender != null) {
            this.sender.setAutoReconnect(false);
        }
    }

    public void retryConnect() {
        ExecutorUtil2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 300 ms on the executor thread before reconnecting; an interrupt is
                    // only logged and the connect still happens.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (sender != null) {
                    sender.startConnect();
                }
            }
        });
    }

    public void onConnectError() {
        this.connected = false;
        Logger.log("connect error");
    }

    public void onConnected() {
        // Set before the worker starts, otherwise its first loop check would see false and it
        // would exit at once.
        this.connected = true;
        Logger.log("SeineCommand connect success");
        ExecutorUtil2.execute(new Runnable() {
            @Override
            public void run() {

                // Drains the queue while connected: plain commands are sent as one frame,
                // file commands as header, 4 KB chunks and tail.
                while (connected) {

                    if (sender == null) {
                        return;
                    }
                    // poll does not block, so with an empty queue the loop checks again until a
                    // command arrives or the flag is cleared.
                    Command cmd = pendingQueue.poll();
                    if (cmd == null) {
                        continue;
                    }

                    // A command with a null type matches neither branch and is dropped after
                    // polling.
                    if (cmd.getType() != null && TextUtils.isEmpty(cmd.getFilePath())) {
                        byte[] bytes = PacketUtil.buildFrame(cmd);
                        sender.sendBytes(bytes);
                    } else if (cmd.getType() != null && !TextUtils.isEmpty(cmd.getFilePath())) {
                        FileInputStream ins = null;
                        try {
                            ins = new FileInputStream(cmd.getFilePath());
                            int fileSize = ins.available();
                            Logger.log("file size = " + fileSize);
                            byte[] buffer = new byte[1024 * 4];
                            int len1 = 0;
                            int sendCount = 0;
                            byte[] header = PacketUtil.buildHeader(cmd, fileSize);
                            sender.sendBytes(header);
                            // An empty file reads nothing, so no progress is reported and only the
                            // header and tail are sent.
                            while ((len1 = ins.read(buffer)) > 0) {
                                sendCount += len1;
                                // Progress is the fraction sent so far: 4096 bytes of a 10000-byte
                                // file gives 0.4096.
                                SeineWifiDevice.getInstance().notifyProgress(sendCount * 1.0f / fileSize);
                                if (len1 == buffer.length) {

                                    sender.sendBytes(buffer);
                                } else {
                                    // A short last read is copied into an exact-length array so
                                    // bytes left from the previous read are not sent; 10000 bytes
                                    // go as 4096, 4096 and 1808.
                                    byte[] src = new byte[len1];
                                    System.arraycopy(buffer, 0, src, 0, len1);
                                    sender.sendBytes(src);
                                }


                            }
                            byte[] tail = PacketUtil.getTail();
                            sender.sendBytes(tail);
                            ins.close();
                        } catch (IOException e) {
                            // An IO failure ends this file's transfer, possibly after the header
                            // or some chunks, and the loop moves on to the next command.
                            Logger.log(e);
                        } finally {
                            try {
                                if (ins != null) {
                                    ins.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    public void enqueue(Command cmd) {
        if (cmd == null) {
            return;
        }
        pendingQueue.offer(cmd);
    }

}
