/*
 * Declares a host lookup yielding addresses; @Throws lets Java callers catch the listed checked
 * exceptions.
 */
package app.dns.cache

import java.net.InetAddress
import java.net.MalformedURLException
import java.net.UnknownHostException

interface DnsResolver {
    @Throws(UnknownHostException::class, MalformedURLException::class)
    fun lookup(host: String): List<InetAddress>
}
