/*
 * Sends and receives datagrams on one DatagramSocket bound to the configured port on all local
 * interfaces, and turns what arrives into Packets for the listener. The socket is opened in the
 * constructor and reopened on demand by each send and by the receive loop after an error; release
 * stops the loop and closes it. startReceiving blocks the calling thread; with unpack on,
 * datagrams go through the same frame parser as the TCP transport, with partial frames carried
 * across datagrams. Targeted sends use the config host, while broadcast() computes the subnet
 * broadcast address.
 */
package com.renvozo.seine.wifi.transport;

import android.net.DhcpInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.util.PacketUtil;
import com.renvozo.seine.wifi.helper.WifiManagerHolder;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class UdpTransport extends BaseTransport {

    private DatagramSocket socket;

    /**
     * Volatile so that a stop from another thread is seen by the receive loop.
     */
    private volatile boolean running = true;
    private byte[] pendingBytes = null;//上一个剩余的byte数组
    private int headerOffset = -1;//包头的下标

    /**
     * A bind failure is only logged; the socket stays null and the next send or receive tries to
     * open it again.
     */
    public UdpTransport(@NonNull TransportConfig config) {
        super(config);
        try {
            openSocket();
            running = true;
        } catch (SocketException e) {
            Logger.log(e);
        }
    }

    private void openSocket() throws SocketException {
        if (socket == null) {
            // Created unbound so address reuse is switched on before bind, where it takes effect.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            if (config.isBroadcast()) {
                socket.setBroadcast(true);
            }
            try {
                socket.bind(new InetSocketAddress(config.getPort()));
            } catch (SocketException e) {
                closeSocket();
                throw e;
            }
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                Logger.log(e);
            }
            socket = null;
        }
    }

    /**
     * Closes without nulling the field: the blocked receive fails, the loop sees running false and
     * exits, and openSocket makes no new socket because the field is not null.
     */
    private void stopReceiving() {
        running = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    /**
     * 获取广播的地址
     * 注意：如果该方法无效的话，使用下面的地址：255.255.255.255
     */
    private InetAddress getBroadcastAddress() throws UnknownHostException {
        // Falls back to the limited broadcast address when no DHCP info is available.
        DhcpInfo dhcp = WifiManagerHolder.getInstance().getDhcpInfo();
        if (dhcp == null) {
            return InetAddress.getByName("255.255.255.255");
        }

        // Keeps the network bits of the address and sets every host bit to one; the loop writes
        // the lowest byte first, so the low-order byte of the DhcpInfo values becomes the first
        // octet.
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }

    @Override
    public void sendText(String data) {
        if (config == null) {
            return;
        }
        super.sendText(data);
        try {
            openSocket();
            InetAddress addr = InetAddress.getByName(config.getHost());
            byte[] bytes = data.getBytes();
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length,
                    addr, config.getPort());
            socket.send(packet);
        } catch (UnknownHostException e) {
            Logger.log(e);
        } catch (IOException e) {
            Logger.log(e);
        }
    }

    /**
     * The config host is ignored here; a null payload or config is a silent no-op.
     */
    public void broadcast(byte[] data) {
        if (config == null || data == null) {
            return;
        }
        if (config.isDebug()) {
            Logger.log(config.getName() + " --ready send broadcast");
        }
        try {
            openSocket();
            InetAddress addr = getBroadcastAddress();
            DatagramPacket packet = new DatagramPacket(data, data.length,
                    addr, config.getPort());
            socket.send(packet);
        } catch (UnknownHostException e) {
            Logger.log(e);
        } catch (IOException e) {
            Logger.log(e);
        }
    }

    @Override
    public void startReceiving() {
        super.startReceiving();

        // Each turn reopens a socket nulled after an error, so the loop survives failures until
        // running is cleared.
        while (running) {
            if (config == null) {
                return;
            }
            //  接收的字节大小，客户端发送的数据不能超过这个大小
            int packetBufferSize = config.getBufferSize();
            // A longer datagram is cut to bufferSize bytes, e.g. 2 for the heartbeat preset and 48
            // for the scan preset.
            byte[] receiveByte = new byte[packetBufferSize];

            try {
                openSocket();
                DatagramPacket receivePacket = new DatagramPacket(receiveByte, packetBufferSize);
                socket.receive(receivePacket);
                InetAddress address = receivePacket.getAddress();
                byte[] received = Arrays.copyOf(receiveByte, receivePacket.getLength());

                if (config.isUnpack()) {
                    parseData(received, address);
                } else {
                    postReceived(received, 0, 0, address);
                }

            } catch (SocketException e) {
                // After release the socket stays closed, so a late send does not reopen it.
                if (running) {
                    closeSocket();
                }
                try {
                    // The 500 ms pause keeps a failing socket from spinning; after release it
                    // delays the loop's exit by that long.
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    @Override
    public void sendBytes(byte[] data) {
        if (config == null || data == null) {
            return;
        }
        super.sendBytes(data);
        try {
            openSocket();
            InetAddress addr = InetAddress.getByName(config.getHost());
            DatagramPacket packet = new DatagramPacket(data, data.length, addr, config.getPort());
            socket.send(packet);
        } catch (UnknownHostException e) {
            Logger.log(e);
        } catch (IOException e) {
            Logger.log(e);
        }
    }

    @Override
    public void release() {
        super.release();
        listener = null;
        stopReceiving();
    }

    /**
     * Same framing as the TCP parser, with state kept across datagrams; every frame posted from
     * one call gets the address of the datagram that completed it.
     */
    private void parseData(@NonNull byte[] data, @Nullable InetAddress address) {
        if (pendingBytes != null) {
            byte[] byteArray = new byte[pendingBytes.length + data.length];
            System.arraycopy(pendingBytes, 0, byteArray, 0, pendingBytes.length);
            System.arraycopy(data, 0, byteArray, pendingBytes.length, data.length);
            data = byteArray;
        }

        int dataLength = data.length;
        //先确定包头的下标
        if (headerOffset == -1) {
            headerOffset = PacketUtil.indexOfHeader(data);
        }
        //如果没有找到：等下一个包插在尾巴上再说
        if (headerOffset == -1) {
            // Example: a 10-byte datagram with no header keeps bytes 7..9, so a marker split
            // across datagrams can still be found.
            pendingBytes = dataLength > 3 ? Arrays.copyOfRange(data, dataLength - 3, dataLength) : data;
            Logger.log("Illegal data");
            return;
        }
        //如果找到了，但是包的实际长度还不够，也等下个包来
        //先至少得保证4CC和头部都完整：头部长度20：就是要保证 dataLength大于 headerOffset+20
        if (dataLength < headerOffset + 20) {
            pendingBytes = data;
            return;
        }
        //先计算出包体部分的长度
        int bodyLength = PacketUtil.packBytes(data[headerOffset + 12],
                data[headerOffset + 13],
                data[headerOffset + 14],
                data[headerOffset + 15]);
        // Bad length: skip the four marker bytes and search again after them.
        if (bodyLength < 0 || bodyLength > Integer.MAX_VALUE - headerOffset - 20) {
            Logger.log("this packet is error abandon");
            int leftLength = dataLength - headerOffset - 4;
            byte[] leftBytes = new byte[leftLength];
            System.arraycopy(data, headerOffset + 4, leftBytes, 0, leftLength);
            pendingBytes = null;
            headerOffset = -1;
            parseData(leftBytes, address);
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
            Logger.log("this packet is error abandon");
            int leftLength = dataLength - headerOffset - 20 - bodyLength;
            byte[] leftBytes = new byte[leftLength];
            System.arraycopy(data, headerOffset + 20 + bodyLength, leftBytes, 0, leftLength);
            pendingBytes = null;//重置
            headerOffset = -1;
            parseData(leftBytes, address);
            return;
        }
        postReceived(body, seq, cmd, address);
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
            parseData(leftBytes, address);
        }
    }

    /**
     * Host is the sender's address when known, port is the configured one; sequence goes into
     * first and command into second, as in the TCP transport.
     */
    private void postReceived(byte[] data, int sequence, int command, @Nullable InetAddress address) {
        Packet packet = new Packet();
        packet.setPort(config.getPort());
        packet.setData(data);
        packet.setFirst(sequence);
        packet.setSecond(command);
        if (address != null) {
            packet.setHost(address.getHostAddress());
        }

        handler.obtainMessage(MSG_DATA, packet).sendToTarget();
        if (config.isDebug()) {
            Logger.log("Post Received Data");
        }
    }
}
