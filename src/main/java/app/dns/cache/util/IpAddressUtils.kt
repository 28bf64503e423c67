/*
 * Checks text against address patterns only; nothing is resolved, and null gives false.
 */
package app.dns.cache.util

/**
 * IP地址格式判断.
 */
object IpAddressUtils {
    private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")
    private val IPV6 = Regex("^\\[?[0-9a-fA-F:]*:[0-9a-fA-F:.]*(%\\w+)?]?$")

    fun isIpv4(address: String?): Boolean = address != null && IPV4.matches(address)

    /**
     * The pattern is loose, so at least two colons are also required: "::1" passes and "a:b"
     * fails.
     */
    fun isIpv6(address: String?): Boolean = address != null && address.count { it == ':' } >= 2 && IPV6.matches(address)

    fun isIpAddress(address: String?): Boolean = isIpv4(address) || isIpv6(address)
}
