/*
 * Keeps one TCP connection to the configured host, retrying connects a bounded number of times,
 * and turns incoming bytes into Packets. startConnect runs connect and then the blocking receive
 * loop on the calling thread; sends write to whatever socket is current. With unpack on, parseData
 * splits frames of a 4-byte marker, command, sequence and body-length words, the body and a 4-byte
 * tail, keeping partial frames in pendingBytes and headerOffset between reads.
 */
package com.renvozo.seine.wifi.transport;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.util.PacketUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;

public class TcpTransport extends BaseTransport {

    private Socket socket;
    private int retryCount = 0;
    private boolean running = true;//是否正在长链接到服务器
    /**
     * Set under the lock in startConnect and cleared on connect success, on giving up, or in
     * closeSocket.
     */
    private volatile boolean connecting = false;
    private boolean hasReceivedData = false;//判断是不是接收到数据了
    private byte[] pendingBytes = null;//上一个剩余的byte数组
    private int headerOffset = -1;//包头的下标
    /**
     * More than 20 reads in a row that return no bytes are taken as a dead connection.
     */
    private int emptyReadCount = 0;
    private boolean autoReconnect = true;

    @MainThread
    public TcpTransport(@NonNull TransportConfig config) {
        super(config);
    }

    @Override
    public void startConnect() {
        if (config == null) {
            return;
        }
        // Check and set happen under one lock, so a second caller returns at once while the first
        // is still connecting.
        synchronized (this) {
            if (connecting) {
                return;
            }
            connecting = true;
        }
        // Closing the previous socket also makes any read still blocked on it fail with a
        // SocketException.
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.startConnect();
        retryCount = 0;
        // A failed run has already posted MSG_DISCONNECTED; on success this call returns only when
        // the receive loop ends.
        if (connect()) {
            startReceiving();
        }
    }

    @Override
    public void startReceiving() {
        super.startReceiving();

        DataInputStream dis = null;

        while (running) {
            try {
                if (dis == null) {
                    dis = new DataInputStream(socket.getInputStream());
                }
                byte receiveData[] = new byte[config.getBufferSize()];
                int length = dis.read(receiveData);
                Logger.log(config.getName() + " receive length " + length);

                if (length > 0) {
                    emptyReadCount = 0; //读到数据，重置
                    byte[] byteArray = Arrays.copyOf(receiveData, length);
                    if (config.isUnpack()) {
                        Logger.log("Received data...need unpack");
                        parseData(byteArray);
                    } else {
                        postReceived(byteArray, 0, 0);
                    }
                } else {
                    // After end of stream every read returns -1 at once, so a closed peer passes
                    // the limit within 21 turns.
                    emptyReadCount++;
                    //TCP 接收到的空包数量：
                    if (emptyReadCount > 20) {
                        // closeSocket clears running, so the loop goes on only if connect()
                        // succeeds and sets it back; retryCount is reset first so the reconnect
                        // gets the full retry budget.
                        closeSocket();
                        retryCount = 0;
                        if (autoReconnect) {
                            connect();
                            dis = null;
                            continue;
                        } else {
                            //如果从头到尾都没有接收到数据的话：给一个空包出口值
                            if (!hasReceivedData) {
                                Logger.log("Force an empty package out");
                                Packet packet = new Packet();
                                handler.obtainMessage(MSG_DATA, packet).sendToTarget();
                            }
                        }
                        return;
                    }
                }
            } catch (SocketException exception) {
                //强制给一个空包来
                if (!hasReceivedData) {
                    Logger.log("Force an empty package out");
                    Packet packet = new Packet();
                    handler.obtainMessage(MSG_DATA, packet).sendToTarget();
                }
                // Closing clears running, so the loop ends after a SocketException;
                // hasReceivedData is never cleared, so the empty packet comes only if this
                // instance never posted one.
                closeSocket();
                Logger.log(exception);
                handler.obtainMessage(MSG_DISCONNECTED).sendToTarget();
            } catch (IOException e) {
                Logger.log(e);
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    /**
     * Clearing running ends the receive loop once its current read returns or fails; clearing
     * connecting lets startConnect run again.
     */
    public void closeSocket() {
        Logger.log(config.getName() + "tcp stop");
        running = false;
        connecting = false;
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void sendText(String data) {
        super.sendText(data);

        if (socket == null) {
            return;
        }

        try {
            OutputStream os = socket.getOutputStream();
            os.write(data.getBytes());
            os.flush();
        } catch (SocketException e) {
            Logger.log(e);
        } catch (IOException e) {
            Logger.log(e);
        }
    }

    @Override
    public void sendBytes(byte[] data) {
        super.sendBytes(data);

        if (socket != null && data != null) {

            try {
                OutputStream os = socket.getOutputStream();
                os.write(data);
                os.flush();
            } catch (SocketException e) {
                Logger.log(e);
            } catch (IOException e) {
                Logger.log(e);
            }
        }
    }

    /**
     * Returns whether the socket connected; the caller starts receiving.
     */
    private boolean connect() {
        // Retries by recursion: each failed attempt sleeps retryInterval and calls itself until
        // retryCount reaches the configured count, so a count of N gives N + 1 attempts and 0
        // gives one. Success sets running and posts MSG_CONNECTED; giving up or being interrupted
        // resets the counters and posts MSG_DISCONNECTED.
        try {
            socket = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress(config.getHost(), config.getPort());
            socket.connect(socketAddress, config.getTimeout());
            if (config.isKeepAlive()) {
                socket.setKeepAlive(true);
            }
            if (config.isNoDelay()) {
                socket.setTcpNoDelay(true);
            }
            if (config.isReuseAddress()) {
                socket.setReuseAddress(true);
            }
            if (socket.isConnected() && !socket.isClosed()) {
                this.running = true;
                this.connecting = false;
                handler.obtainMessage(MSG_CONNECTED).sendToTarget();
                return true;
            }
        } catch (IOException e) {
            Logger.log(e);
            running = false;

            if (config.getRetryCount() > 0 && retryCount < config.getRetryCount()) {
                try {
                    Thread.sleep(config.getRetryInterval());
                } catch (InterruptedException e1) {
                    Logger.log(e1);
                    Thread.currentThread().interrupt();
                    retryCount = 0;
                    connecting = false;
                    handler.obtainMessage(MSG_DISCONNECTED).sendToTarget();
                    return false;
                }
                retryCount += 1;
                return connect();
            } else {
                retryCount = 0;
                connecting = false;
                handler.obtainMessage(MSG_DISCONNECTED).sendToTarget();
            }
        }
        return false;
    }

    /**
     * Example: a header at 2 with body length 10 needs 2 + 20 + 10 = 32 bytes; the body is copied
     * from 18..27, the tail is checked at 28..31, and bytes from 32 on are parsed again as a new
     * buffer.
     */
    private void parseData(@NonNull byte[] data) {
        if (pendingBytes != null) {
            byte[] byteArray = new byte[pendingBytes.length + data.length];
            System.arraycopy(pendingBytes, 0, byteArray, 0, pendingBytes.length);
            System.arraycopy(data, 0, byteArray, pendingBytes.length, data.length);
            data = byteArray;
        }

        int dataLength = data.length;
        //先确定包头的下标
        if (headerOffset == -1) {
            // A remembered offset is reused, which holds because pendingBytes then starts with the
            // same bytes it was measured in.
            headerOffset = PacketUtil.indexOfHeader(data);
        }
        //如果没有找到：等下一个包插在尾巴上再说
        if (headerOffset == -1) {
            // Only the last three bytes are kept, enough for the start of a four-byte marker cut
            // by the read boundary; the rest is dropped.
            pendingBytes = dataLength > 3 ? Arrays.copyOfRange(data, dataLength - 3, dataLength) : data;
            Logger.log("Illegal data");
            return;
        }
        //如果找到了，但是包的实际长度还不够，也等下个包来
        //先至少得保证4CC和头部都完整：头部长度20：就是要保证 dataLength大于 headerOffset+20
        if (dataLength < headerOffset + 20) {
            pendingBytes = data;
            Logger.log("need wait next packet");
            return;
        }
        //先计算出包体部分的长度
        int bodyLength = PacketUtil.packBytes(data[headerOffset + 12],
                data[headerOffset + 13],
                data[headerOffset + 14],
                data[headerOffset + 15]);
        // A negative length, or one so large that headerOffset + 20 + bodyLength would overflow
        // int, cannot be a frame; the four marker bytes are skipped and the search restarts after
        // them.
        if (bodyLength < 0 || bodyLength > Integer.MAX_VALUE - headerOffset - 20) {
            Logger.log("this packet is error abandon");
            int leftLength = dataLength - headerOffset - 4;
            byte[] leftBytes = new byte[leftLength];
            System.arraycopy(data, headerOffset + 4, leftBytes, 0, leftLength);
            pendingBytes = null;
            headerOffset = -1;
            parseData(leftBytes);
            return;
        }

        //如果当前的数据长度小于 头部20+包体部分  也等待下一个包
        if (dataLength < headerOffset + 20 + bodyLength) {
            pendingBytes = data;//好已经找到了头部了，记录headerOffset还好下次用了！
            Logger.log("need wait next packet");
            return;
        }

        //至此，数据理论上是完整的，但是我们还得确保包尾是正确的
        int cmd = PacketUtil.packBytes(data[headerOffset + 4],
                data[headerOffset + 5],
                data[headerOffset + 6],
                data[headerOffset + 7]);
        int seq = PacketUtil.packBytes(data[headerOffset + 8],
                data[headerOffset + 9],
                data[headerOffset + 10],
                data[headerOffset + 11]);
        byte[] body = new byte[bodyLength];
        if (bodyLength > 0) {
            System.arraycopy(data, headerOffset + 16, body, 0, bodyLength);
        }
        //判断一下PKT尾部是不是合法的，不合法的话：这个包应该被丢弃
        if (!PacketUtil.isTail(data[headerOffset + 16 + bodyLength],
                data[headerOffset + 17 + bodyLength],
                data[headerOffset + 18 + bodyLength],
                data[headerOffset + 19 + bodyLength])) {
            // A wrong tail drops the whole frame, and parsing resumes right after it instead of
            // searching inside it.
            Logger.log("this packet is error abandon");
            int leftLength = dataLength - headerOffset - 20 - bodyLength;
            byte[] leftBytes = new byte[leftLength];
            System.arraycopy(data, headerOffset + 20 + bodyLength, leftBytes, 0, leftLength);
            pendingBytes = null;//重置
            headerOffset = -1;
            parseData(leftBytes);
            return;
        }
        postReceived(body, seq, cmd);
        //如果刚好的一个完整的包，那直接重置
        if (dataLength == headerOffset + 20 + bodyLength) {
            pendingBytes = null;
            headerOffset = -1;
        } else {
            int leftLength = dataLength - headerOffset - 20 - bodyLength;
            byte[] leftBytes = new byte[leftLength];
            System.arraycopy(data, headerOffset + 20 + bodyLength, leftBytes, 0, leftLength);
            pendingBytes = null;
            headerOffset = -1;
            parseData(leftBytes);
        }
    }

    /**
     * Sequence goes into first and command into second; host and port come from the config, not
     * the socket.
     */
    private void postReceived(byte[] data, int sequence, int command) {
        Packet packet = new Packet();
        packet.setHost(config.getHost());
        packet.setPort(config.getPort());
        packet.setData(data);
        packet.setFirst(sequence);
        packet.setSecond(command);

        handler.obtainMessage(MSG_DATA, packet).sendToTarget();
        Logger.log("Post Received Data");

        hasReceivedData = true; //表示接收到数据包了
    }

    /**
     * Read only when the empty-read limit is hit; a SocketException ends receiving either way.
     */
    public void setAutoReconnect(boolean flag) {
        this.autoReconnect = flag;
    }
}
