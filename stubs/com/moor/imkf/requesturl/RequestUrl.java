// Stand-in for the chat SDK's server addresses (com.moor.imkf.requesturl), which no registry serves.
// The system properties moor.chat.url and moor.chat.url2 (a second address for the failover), when set,
// take the place of the addresses the app passes, so that a run talks to the chat stand-in on loopback.
package com.moor.imkf.requesturl;

public class RequestUrl {
    public static String baseHttp1;
    public static String baseHttp2;
    public static String baseHttp;
    public static String tcpIp;
    public static int tcpPort;

    public static void setRequestUrl(int port, String ip, String url1, String url2) {
        tcpPort = port;
        tcpIp = ip;
        baseHttp1 = System.getProperty("moor.chat.url", url1);
        baseHttp2 = System.getProperty("moor.chat.url2", System.getProperty("moor.chat.url", url2));
        baseHttp = baseHttp1;
    }
}
