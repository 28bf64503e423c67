/*
 * Pairs resolved addresses with an expiry time, exposed through getters.
 */
package app.dns.cache

import java.net.InetAddress

data class DnsCache(
    private var expireTime : Long,
    private var ip: ArrayList<InetAddress>
){
    fun getExpireTime(): Long = expireTime

    /**
     * Returns the held list itself, so caller edits change this entry.
     */
    fun getAddresses(): ArrayList<InetAddress> = ip

    override fun toString(): String {
        return "DNSCache(expireTime=$expireTime, ip=$ip)"
    }
}
