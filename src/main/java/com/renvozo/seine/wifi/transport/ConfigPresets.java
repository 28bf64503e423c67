/*
 * Builds the four TransportConfig presets: a TCP connect link, a UDP broadcast scan, a UDP
 * heartbeat and a TCP command link with unpacking. The connect host and the connect, heartbeat and
 * command ports can be overridden by seine.* system properties; the scan target is fixed.
 */
package com.renvozo.seine.wifi.transport;

public class ConfigPresets {

    /**
     * The device's address: the system property seine.host, else the address the device gives
     * itself on its access point.
     */
    public static String deviceHost() {
        return System.getProperty("seine.host", "192.168.1.1");
    }

    /** A device port: the system property seine.port.NAME, else the device's own port. */
    private static int devicePort(String name, int port) {
        // Integer.getInteger returns the given port when the property is missing or is not a valid
        // integer, so a bad override keeps the default.
        return Integer.getInteger("seine.port." + name, port);
    }

    public static TransportConfig createTcpConnectConfig() {
        // A retry count of 6 means one first attempt plus up to six retries 1.5 s apart, so at
        // most seven connects; with the default 5000 ms timeout a run that fails throughout can
        // take about 7 × 5 + 6 × 1.5 = 44 s.
        TransportConfig config = new TransportConfig.TransportConfigBuilder()
                .setHost(deviceHost())
                .setPort(devicePort("connect", 5030))
                .setName("[tcp_connect_seine]")
                .setRetryCount(6) //尝试连接6次：每次间隔 1.5s
                .setRetryInterval(1500)
                .setBufferSize(16)
                .build();
        return config;
    }

    public static TransportConfig createUdpScanConfig() {
        TransportConfig config = new TransportConfig.TransportConfigBuilder()
                .setHost("255.255.255.255")   //广播到全部
                .setPort(6060)
                .setBroadcast(true)
                .setBufferSize(48)
                .setName("[udp_scan_seine]")
                .build();
        return config;
    }

    public static TransportConfig createUdpHeartConfig(String host) {
        // Debug off silences the base send and receive logs and the UDP post log; with a 2-byte
        // buffer, longer datagrams are cut to two bytes.
        TransportConfig config = new TransportConfig.TransportConfigBuilder()
                .setHost(host)
                .setPort(devicePort("heart", 7080))
                .setName("[udp_heart]")
                .setBufferSize(2)//心跳udp包长度是2
                .setDebug(false)
                .build();
        return config;
    }

    /**
     * 发送和接收的tcp命令包需要进行拆包处理
     */
    public static TransportConfig createTcpCommandConfig(String host) {
        // Five retries at 1 s give at most six connect attempts.
        TransportConfig config = new TransportConfig.TransportConfigBuilder()
                .setHost(host)
                .setPort(devicePort("command", 7070))
                .setName("[tcp_command]")
                .setRetryCount(5)
                .setBufferSize(1460)
                .setUnpack(true)
                .setRetryInterval(1000)
                .build();
        return config;
    }
}
