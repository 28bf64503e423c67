/*
 * Resolves a host through the platform resolver. Only UnknownHostException becomes an empty list;
 * other exceptions reach the caller.
 */
package app.dns.cache

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * 系统DNS解析, 解析失败时返回空列表.
 */
class SystemDns : DnsResolver {
    override fun lookup(host: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(host).toList()
        } catch (e: UnknownHostException) {
            emptyList()
        }
    }
}
