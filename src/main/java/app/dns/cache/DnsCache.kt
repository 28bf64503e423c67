package app.dns.cache

import java.net.InetAddress

/**
 * Equality and hash cover both vars, so mutating an entry breaks hashed lookups.
 */
data class DnsCache(
    var expireTime : Long,
    var ip: ArrayList<InetAddress>
){
    override fun toString(): String {
        return "DNSCache(expireTime=$expireTime, ip=$ip)"
    }
}
