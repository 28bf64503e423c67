package com.renvozo.seine.wifi.transport;

public class ConfigPresets {

    public static TransportConfig createTcpConnectConfig() {
        TransportConfig config = new TransportConfig.TransportConfigBuilder()
                .setHost("192.168.1.1")
                .setPort(5030)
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
        TransportConfig config = new TransportConfig.TransportConfigBuilder()
                .setHost(host)
                .setPort(7080)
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
        TransportConfig config = new TransportConfig.TransportConfigBuilder()
                .setHost(host)
                .setPort(7070)
                .setName("[tcp_command]")
                .setRetryCount(5)
                .setBufferSize(1460)
                .setUnpack(true)
                .setRetryInterval(1000)
                .build();
        return config;
    }
}
