/*
 * Reads bytes from a USB bulk endpoint on a background loop and reassembles them into framed
 * packets for a ReadListener. start() sets running and submits a ReadLoop; the loop calls
 * readBulk() repeatedly, and readBulk() passes each chunk to parseData(). parseData() keeps
 * unconsumed bytes in the buffer field and the header position in headerIndex between calls, so a
 * frame split across reads is completed later. Until a frame header is found, it looks for a
 * 6-byte sync sequence and calls onAllowed() the first time one appears. stop() clears running and
 * the connection and endpoint, which ends the loop at its next check.
 */
package com.renvozo.seine.usb.transfer;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.ExecutorUtil2;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.util.PacketUtil;

import java.lang.ref.WeakReference;

/**
 * 接收数据
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
public class UsbReader {
    /**
     * Volatile because stop() may clear these from another thread while the read loop is using
     * them.
     */
    private volatile UsbDeviceConnection connection;
    private volatile UsbEndpoint endpoint;
    private volatile boolean running = false;
    private ReadListener listener;
    /**
     * Holds unconsumed bytes carried over between reads; null when nothing is pending.
     */
    private byte[] buffer = null;//接收数据的缓冲区
    /**
     * Offset of the frame header inside the pending buffer, or -1 when not yet located; kept
     * across calls so a partial frame is not searched for again.
     */
    private int headerIndex = -1;
    /**
     * Makes onAllowed() fire at most once per reader.
     */
    private boolean communicationAllowed = false;

    public UsbReader(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        this.connection = connection;
        this.endpoint = endpoint;
    }

    /**
     * Holds the reader only weakly, so a reader that is no longer referenced elsewhere also ends
     * its loop.
     */
    private static class ReadLoop implements Runnable {
        private WeakReference<UsbReader> readerRef;

        @Override
        public void run() {
            // readerRef is set in the constructor and never cleared, so the loop ends only through
            // the returns below.
            while (readerRef != null) {
                UsbReader reader = readerRef.get();
                if (reader == null) {
                    return;
                }
                if (!reader.canRead()) {
                    //已经停止接收数据线程退出
                    return;
                }
                try {
                    reader.readBulk();//开始接收数据
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        }

        private ReadLoop(UsbReader reader) {
            readerRef = new WeakReference<>(reader);
        }
    }


    private void readBulk() {
        // Copies the volatile fields to locals so a concurrent stop() between the null check and
        // the transfer cannot make them null mid-call.
        UsbDeviceConnection connection = this.connection;
        UsbEndpoint endpoint = this.endpoint;
        if (connection == null || endpoint == null) {
            return;
        }
        byte[] buffer = new byte[16384];
        // A timeout of 0 blocks until data arrives; a negative result means the transfer failed
        // and nothing is parsed.
        int readSize = connection.bulkTransfer(endpoint, buffer, buffer.length, 0);//无限期端口接数据,直到有数据到来
        if (readSize >= 0) {
            parseData(buffer, readSize);
        }
    }

    private boolean canRead() {
        return running && connection != null && endpoint != null;
    }

    public void setListener(ReadListener listener) {
        this.listener = listener;
    }

    public interface ReadListener {
        /**
         * 收到一个数据包
         *
         * @param packet 数据包
         */
        void onPacket(Packet packet);

        void onAllowed();
    }

    /**
     * 开始接收数据,循环接收
     */
    public void start() {
        running = true;
        ExecutorUtil2.execute(new ReadLoop(this));
    }

    private void dispatchPacket(byte[] data, int dataType, int dataOrder) {
        Packet packet = new Packet();
        packet.setData(data);
        packet.setDataType(dataType);
        packet.setDataOrder(dataOrder);
        if (listener != null) {
            listener.onPacket(packet);
        }
    }


    private void parseData(@NonNull byte[] buffer, int readSize) {
        //拼接多次接收的数据
        if (this.buffer != null) {
            byte[] bufferNew = new byte[this.buffer.length + readSize];
            System.arraycopy(this.buffer, 0, bufferNew, 0, this.buffer.length);
            System.arraycopy(buffer, 0, bufferNew, this.buffer.length, readSize);
            buffer = bufferNew;
        } else {
            // Trims to readSize so buffer.length equals the count of valid bytes, which the rest
            // of the method relies on.
            if (buffer.length != readSize) {
                byte[] tempBuffer = new byte[readSize];
                System.arraycopy(buffer, 0, tempBuffer, 0, readSize);
                buffer = tempBuffer;
            }
        }
        int bufSize = buffer.length;
        if (headerIndex == -1) {
            headerIndex = PacketUtil.indexOfHeader(buffer);
        }
        //没有数据头时,查找6字节的同步数据
        if (headerIndex == -1) {
            int start = -1;
            if (bufSize >= 6) {
                start = PacketUtil.indexOfSync(buffer);
            }

            if (start != -1) {
                if (listener != null && !communicationAllowed) {
                    listener.onAllowed();
                    Logger.log("allow communication");
                    communicationAllowed = true;
                }
                // Bytes after the 6-byte sync; e.g. bufSize 10 with sync at 2 leaves 2 bytes to
                // parse again.
                int remainSize = bufSize - start - 6;
                if (bufSize == start + 6) {
                    this.buffer = null;
                    headerIndex = -1;
                } else {
                    byte[] bufferNew = new byte[remainSize];
                    System.arraycopy(buffer, start + 6, bufferNew, 0, remainSize);
                    this.buffer = null;
                    headerIndex = -1;
                    parseData(bufferNew, remainSize);
                }
            } else {
                // Keeps everything so a header or sync split across reads can be matched once more
                // data arrives.
                this.buffer = buffer;
                Logger.log("Illegal data");
            }
            return;
        }

        // A frame has 20 fixed bytes around the payload: 4 header, 4 order, 4 type, 4 length, then
        // the payload, then 4 tail bytes.
        if (bufSize < headerIndex + 20) {
            this.buffer = buffer;
            return;
        }
        int dataSize = PacketUtil.packBytes(buffer[headerIndex + 12], buffer[headerIndex + 13], buffer[headerIndex + 14], buffer[headerIndex + 15]);
        // The upper bound keeps headerIndex + 20 + dataSize from overflowing int in the checks
        // below.
        if (dataSize < 0 || dataSize > Integer.MAX_VALUE - headerIndex - 20) {
            //长度字段不正确,舍弃这一包,重新解析
            Logger.log("this packet is error abandon");
            // Drops only the 4 header bytes and rescans, so a false header match does not swallow
            // a real frame that follows.
            int remainSize = bufSize - headerIndex - 4;
            byte[] bufferNew = new byte[remainSize];
            System.arraycopy(buffer, headerIndex + 4, bufferNew, 0, remainSize);
            this.buffer = null;
            headerIndex = -1;
            parseData(bufferNew, remainSize);
            return;
        }
        // Payload not complete yet; e.g. headerIndex 0 and dataSize 10 needs 30 bytes, so 25 bytes
        // are kept and headerIndex is reused next call.
        if (bufSize < headerIndex + 20 + dataSize) {
            this.buffer = buffer;
            return;
        }
        int dataOrder = PacketUtil.packBytes(buffer[headerIndex + 4], buffer[headerIndex + 5], buffer[headerIndex + 6], buffer[headerIndex + 7]);
        int dataType = PacketUtil.packBytes(buffer[headerIndex + 8], buffer[headerIndex + 9], buffer[headerIndex + 10], buffer[headerIndex + 11]);
        byte[] dataArray = new byte[dataSize];
        if (dataSize > 0) {
            System.arraycopy(buffer, headerIndex + 16, dataArray, 0, dataSize);
        }
        //判断有没有尾字节
        boolean hasTail = PacketUtil.isTail(buffer[headerIndex + 16 + dataSize], buffer[headerIndex + 17 + dataSize], buffer[headerIndex + 18 + dataSize], buffer[headerIndex + 19 + dataSize]);
        if (!hasTail) {
            //如果尾字节不正确,舍弃这一包,重新解析
            Logger.log("this packet is error abandon");
            int remainSize = bufSize - headerIndex - 4;
            byte[] bufferNew = new byte[remainSize];
            System.arraycopy(buffer, headerIndex + 4, bufferNew, 0, remainSize);
            this.buffer = null;
            headerIndex = -1;
            parseData(bufferNew, remainSize);
            return;
        }
        //分发数据
        dispatchPacket(dataArray, dataType, dataOrder);
        // Exactly one frame consumed; otherwise the bytes after its tail are parsed again for
        // further frames.
        if (bufSize == headerIndex + 20 + dataSize) {
            this.buffer = null;
            headerIndex = -1;
        } else {
            int remainSize = bufSize - headerIndex - 20 - dataSize;
            byte[] bufferNew = new byte[remainSize];
            System.arraycopy(buffer, headerIndex + 20 + dataSize, bufferNew, 0, remainSize);
            this.buffer = null;
            headerIndex = -1;
            parseData(bufferNew, remainSize);
        }
    }

    /**
     * 停止接收数据
     */
    public void stop() {
        running = false;
        endpoint = null;
        connection = null;
    }
}
