/*
 * Resolves host names to IP addresses and keeps the results in an in-memory cache with an expiry
 * time. Lookups go through getIPByDomain. It serves cached addresses, resolves missing ones
 * synchronously through decode, and refreshes expired ones on a background pool while still
 * returning the stale list. decode asks each resolver in dnsTools in order and caches the first
 * non-empty answer, sorted by the IPv4/IPv6 preference. Most cache reads and writes run under one
 * shared lock. init must be called before prepare or host replacement do anything; without a
 * config, getIPByDomain falls back to uncached system lookups.
 */
package app.dns.cache

import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import app.dns.cache.parse.DnsParseFetcher
import app.dns.cache.util.IpAddressUtils
import com.renvozo.library.dns.bean.MTDnsParseListData
import java.net.InetAddress
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The private constructor leaves getInstance as the only way to obtain the shared resolver.
 */
class DnsResolver2 private constructor() {
    /**
     * Maps each domain to a DnsCache holding an absolute expiry time in milliseconds and the
     * address list; a failed resolution removes the entry instead of storing an empty list.
     */
    private val dnsCaches: ConcurrentHashMap<String, DnsCache> = ConcurrentHashMap()
    private val systemDns: SystemDns = SystemDns()
    /**
     * decode tries these resolvers in array order; addDnsTool replaces the whole array rather than
     * mutating it.
     */
    private var dnsTools: Array<DnsResolver> = arrayOf(systemDns)
    private var firstUseIPv6: Boolean = false
    private val lock: Any = Any()
    /**
     * Used only to refresh expired entries in the background. With an unbounded queue the pool
     * never grows past its one core thread, so refreshes run one at a time; the discard policy
     * only applies once the executor is shut down.
     */
    private val compileHostThreadPool: ExecutorService by lazy {
        ThreadPoolExecutor(1, 4, 60L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), ThreadPoolExecutor.DiscardPolicy())
    }
    private var config : FastDnsConfig? = null



    companion object {
        private const val WILDCARD_DOMAIN = ".*"

        @Volatile
        private var instance: DnsResolver2? = null

        @JvmStatic
        fun getInstance(): DnsResolver2 {
            // Double-checked locking: the volatile read skips the monitor once the instance
            // exists, and the second check inside stops two racing threads from both constructing
            // one.
            return instance ?: synchronized(DnsResolver2::class) {
                instance ?: DnsResolver2().also { instance = it }
            }
        }
    }


    /**
     * Returns the first non-empty, sorted answer from dnsTools, or an empty list if every resolver
     * fails, and updates or removes the cache entry to match.
     */
    private fun decode(domain: String): ArrayList<InetAddress> {
        var ipList: ArrayList<InetAddress>
        ipList = ArrayList()
        // Callers such as getIPByDomain and refreshCache already hold this lock; JVM monitors are
        // reentrant, so the nesting does not block.
        synchronized(lock) {
            if (FastDnsLog.enabled) {
                FastDnsLog.debug("decode [$domain] begin ...")
            }

            for (tool in dnsTools) {
                val inetAddresses = tool.lookup(domain)
                if (inetAddresses.isNotEmpty()) {
                    ipList.addAll(sortIPAddress(inetAddresses))
                    break
                }
            }

            if (FastDnsLog.enabled) {
                FastDnsLog.debug("getIPByDomain [$domain] new result.$ipList")
            }
            if (ipList.isNotEmpty()) {
                // With the default TTL, an entry written at time T expires at T + 501000, the same
                // unit as System.currentTimeMillis.
                dnsCaches[domain] = DnsCache(System.currentTimeMillis() + getTTL(), ipList)
            } else {
                //解析失败
                dnsCaches.remove(domain)
            }
        }
        return ipList
    }

    private fun getTTL() : Long{
        // Falls back to 501000 when no config has been set.
        return config?.getCacheTtl() ?: 501000L
    }

    /**
     * 预加载域名
     */
    fun prepare() {
        if(config == null){
            //尚未初始化
            return
        }

        if (FastDnsLog.enabled) {
            FastDnsLog.debug("prepare ....")
        }

        // Runs on the config's executor, so prepare returns at once; the preload list is resolved
        // before the whitelist.
        config!!.getExecutorService().execute {
            if (FastDnsLog.enabled) {
                Thread.currentThread().let {
                    FastDnsLog.debug("Thread ${it.id} is starting ...")
                }
            }

            try {
                val response: MTDnsParseListData? = DnsParseFetcher().fetch()

                response?.let {
                    val preloadList = it.Preloadlist
                    val whiteList = it.Whitelist

                    if (preloadList != null && preloadList.isNotEmpty()) {
                        compileHostList(preloadList)
                    } else {
                        if (FastDnsLog.enabled) {
                            FastDnsLog.debug("preloadlist is empty.")
                        }
                    }

                    if (whiteList != null && whiteList.isNotEmpty()) {
                        if (FastDnsLog.enabled) {
                            FastDnsLog.debug("whitelist size:" + whiteList.toTypedArray().contentToString())
                        }
                        compileHostList(whiteList)
                    } else {
                        if (FastDnsLog.enabled) {
                            FastDnsLog.debug("whitelist is empty.")
                        }
                    }

                }
            } catch (th: Throwable) {
                // Any failure in fetching or resolving is swallowed, and the stack trace is
                // printed only in debug mode.
                if (FastDnsLog.enabled) {
                    th.printStackTrace()
                }
            }
        }

    }

    /**
     * 将url中的host转换为ip
     * @param url 待替换host的URL
     */
    @Throws(URISyntaxException::class)
    fun replaceHostToIP(url: String): Pair<String, Boolean> {
        // Returns the possibly rewritten URL and whether a replacement happened. https URLs, URLs
        // without a host and URLs whose host is already an IP come back unchanged with false.
        if(config == null){
            return Pair(url,false)
        }
        if(!config!!.isReplaceHostEnabled()){
            return Pair(url,false)
        }

        var domain = ""
        //https地址不做替换
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        if ("https" == scheme) {
            return Pair(url,false)
        }
        // URI throws URISyntaxException on malformed input, and it propagates to the caller.
        val uri1 = URI(url)
        val host = uri1.host
        host?.let { domain = host }

        if (domain.isEmpty()) {
            if (FastDnsLog.enabled) {
                FastDnsLog.error("replaceHostToIP fail.Host is null")
            }
            return Pair(url,false)
        }

        // 检测host是否是IP地址
        if (IpAddressUtils.isIpAddress(domain)) {
            if (FastDnsLog.enabled) {
                FastDnsLog.error("replaceHostToIP fail.Host is a IP Style")
            }
            return Pair(url,false)
        }

        var replaced = false
        var result = url
        synchronized(lock) {
            // May return addresses from an expired entry while a refresh runs in the background.
            val inetAddresses = getIPByDomain(domain)
            if (inetAddresses.isEmpty()) {
                return Pair(url,false)
            }
            try {
                // Takes the first address after sorting, so the IPv4/IPv6 preference decides which
                // family is used.
                val address = inetAddresses[0]
                val ip = address.hostAddress
                if (ip != null && ip.isNotEmpty()) {
                    // ipv6需要添加额外的超链接格式符[]
                    var raw_host = ip
                    if (IpAddressUtils.isIpv6(ip)) {
                        raw_host = "[$ip]"
                    }
                    // Replaces only the first occurrence of the host text, the authority part,
                    // so the path and query keep theirs.
                    result = url.replaceFirst(domain, raw_host, ignoreCase = false)
                    replaced = true
                }
            } catch (ignored: Throwable) {
            }
        }

        return Pair(result,replaced)
    }

    //判断首次使用域名是否使用ipv6
    fun enableFirstUseIPv6() {
        // One-way switch; it only affects lists sorted after the call, and already cached lists
        // keep their order.
        firstUseIPv6 = true
    }

    fun getDnsConfig() : FastDnsConfig?{
        return config
    }

    /**
     * 更新缓存
     * @param domain
     */
    fun refreshCache(domain: String?) {
        // Re-resolves regardless of expiry; if resolution fails, the domain's entry is dropped.
        if (!domain.isNullOrEmpty()) {
            synchronized(lock) {
                decode(domain)
            }
        }
    }

    /**
     * 对于存在ipv4和ipv6的地址，根据IPV6在前还是在后，对ipInfoList进行排序
     *
     * ipInfoList：里面包含IPV4地址，同时也包含IPV6地址
     */
    private fun sortIPAddress(ipInfoList: List<InetAddress>): ArrayList<InetAddress> {
        // Example: input [v6a, v4b] with firstUseIPv6 false yields [v4b, v6a]; with it true, [v6a,
        // v4b].
        var addressList = ArrayList<InetAddress>()
        if (ipInfoList.isNotEmpty()) {
            // A single address skips the split and is copied by the fallback below.
            if (ipInfoList.size > 1) {
                val ipv4List: MutableList<InetAddress> = ArrayList()
                val ipv6List: MutableList<InetAddress> = ArrayList()

                for (address in ipInfoList) {
                    // Addresses whose hostAddress is null or empty fall into neither list and are
                    // dropped.
                    if (IpAddressUtils.isIpv6(address.hostAddress)) {
                        ipv6List.add(address)
                    } else if (!address.hostAddress.isNullOrEmpty()) {
                        ipv4List.add(address)
                    }
                }

                if (firstUseIPv6) {
                    if (ipv6List.isNotEmpty()) {
                        addressList.addAll(ipv6List)
                    }
                    if (ipv4List.isNotEmpty()) {
                        addressList.addAll(ipv4List)
                    }
                } else {
                    if (ipv4List.isNotEmpty()) {
                        addressList.addAll(ipv4List)
                    }
                    if (ipv6List.isNotEmpty()) {
                        addressList.addAll(ipv6List)
                    }
                }
            }
            // If the split kept nothing, the input is copied unsorted so a non-empty input never
            // yields an empty result.
            if (addressList.isEmpty()) {
                addressList.addAll(ipInfoList)
            }
        }
        return addressList
    }

    private fun systemDecode(domain: String): ArrayList<InetAddress> {
        val ipList = ArrayList<InetAddress>()
        // Bypasses dnsTools and uses only the system resolver, caching the result like decode.
        val inetAddresses: List<InetAddress> = systemDns.lookup(domain)
        ipList.addAll(sortIPAddress(inetAddresses))
        if (FastDnsLog.enabled) {
            FastDnsLog.debug("systemDecode [$domain] : $ipList")
        }
        if (ipList.isNotEmpty()) {
            dnsCaches[domain] = DnsCache(System.currentTimeMillis() + getTTL(), ipList)
        } else {
            //解析失败
            dnsCaches.remove(domain)
        }
        return ipList
    }

    fun hasCache(domain: String): Boolean {
        // Cheap unlocked check before taking the lock.
        if (dnsCaches.isEmpty()) {
            return false
        }
        synchronized(lock) {
            return dnsCaches.containsKey(domain)
        }
    }

    fun init(dnsConfig: FastDnsConfig) {
        this.config = dnsConfig
        // Logging is switched on or off here from the config's debug flag.
        FastDnsLog.enabled = dnsConfig.isDebug()
    }


    fun hitCache(domain: String?) : Boolean{
        if (TextUtils.isEmpty(domain)) {
            return false
        }
        // Unlocked read of the concurrent map; expired entries still count as hits.
        val inCache = dnsCaches.containsKey(domain)

        if (FastDnsLog.enabled) {
            FastDnsLog.error("hitCache domain=[$domain] , inCache=$inCache")
        }

        return inCache
    }

    fun clearDnsCache() {
        val emptyView = Looper.getMainLooper()
        // On the main thread the work is moved to the config's executor, and nothing happens if no
        // config is set. Despite the method's name, every cached domain is re-resolved, and
        // domains that fail are removed.
        if (Thread.currentThread() === emptyView.thread) {
            config?.getExecutorService()?.execute(Runnable {
                synchronized(lock) {
                    for (entry in dnsCaches) {
                        decode(entry.key)
                    }
                }
            })
        } else {
            synchronized(lock) {
                for (entry in dnsCaches) {
                    decode(entry.key)
                }
            }
        }
    }

    /**
     * Deletes the top piece of DNS record
     */
    fun deleteCacheTopOne(domain: String) {
        if (dnsCaches.isEmpty()) {
            return
        }
        synchronized(lock) {
            if (dnsCaches.isEmpty()) {
                return
            }
            val dnsCache = dnsCaches[domain] ?: return
            // Example: [a, b] drops a, leaving [b], which then triggers a system re-resolve; a
            // one-address list goes straight to systemDecode.
            if (dnsCache.getAddresses().size > 1) {
                dnsCache.getAddresses().removeAt(0)
            }
            if (dnsCache.getAddresses().size == 1) {
                systemDecode(domain)
            }
        }
    }


    private fun compileHostList(domains: List<String>) {
        for (domain in domains) {
            // The wildcard pattern, empty strings and IP literals are not resolvable names and are
            // skipped.
            if (domain == WILDCARD_DOMAIN || domain.isEmpty()) {
                continue
            }
            if (!IpAddressUtils.isIpAddress(domain)) {
                synchronized(lock) {
                    val dnsInfo = dnsCaches[domain]
                    // Resolves only missing or expired entries. For an expired one, getIPByDomain
                    // returns the stale list and queues a background decode.
                    if (dnsInfo == null) {
                        getIPByDomain(domain)
                    } else if (dnsInfo.getExpireTime() < System.currentTimeMillis()) {
                        getIPByDomain(domain)
                    }
                }
            }
        }
    }

    fun getIPByDomain(domain: String) : List<InetAddress>{
        if (config == null) {
            // Without a config, nothing is cached.
            return systemDns.lookup(domain)
        }

        synchronized(lock) {
            val dnsCache = dnsCaches[domain]
            if (FastDnsLog.enabled) {
                FastDnsLog.debug("getIPByDomain [$domain] begin -> dnsCache:$dnsCache ")
            }
            // IP-literal keys are never checked for expiry; a cached list is returned as is.
            if (IpAddressUtils.isIpv4(domain)) {
                // ipv4格式的，如果有缓存返回缓存
                if (dnsCache == null || dnsCache.getAddresses().isEmpty()) {
                    return systemDecode(domain)
                }
                if (FastDnsLog.enabled) {
                    FastDnsLog.debug("getIPByDomain [$domain] : IPV4 -> return cache ${dnsCache.getAddresses()}")
                }
                return dnsCache.getAddresses()
            } else if (IpAddressUtils.isIpv6(domain)) {
                // ipv6格式的，如果有缓存返回缓存
                if (dnsCache == null || dnsCache.getAddresses().isEmpty()) {
                    return systemDecode(domain)
                }
                if (FastDnsLog.enabled) {
                    FastDnsLog.debug("getIPByDomain [$domain] : IPV6 -> return cache. ${dnsCache.getAddresses()}")
                }
                return dnsCache.getAddresses()
            } else {
                if (dnsCache != null && dnsCache.getAddresses().isNotEmpty()) {
                    if (System.currentTimeMillis() > dnsCache.getExpireTime() || dnsCache.getAddresses().isEmpty()) {
                        if (FastDnsLog.enabled) {
                            FastDnsLog.error("[$domain] was expired.")
                        }
                        // The stale list is still returned below, and the background decode
                        // replaces it later.
                        compileHostThreadPool.execute(Runnable { decode(domain) })
                    }
                } else {
                    // A cache miss resolves synchronously on the caller's thread.
                    return decode(domain)
                }
                if (FastDnsLog.enabled) {
                    FastDnsLog.error("getIPByDomain as Cache => [$domain] ip=${dnsCache.getAddresses()} ")
                }
                return dnsCache.getAddresses()
            }
        }
    }

    /**
     * 手动添加DNS解析工具
     * @param dnsTool
     */
    fun addDnsTool(dnsTool: DnsResolver) {
        synchronized(lock) {
            if (!dnsTools.contains(dnsTool)) {
                // Keeps only dnsTools[0] plus the new tool, so the array holds two resolvers after
                // any add. For example, [SystemDns] plus A gives [SystemDns, A], then adding B
                // gives [SystemDns, B]. A PreferredDnsTool is placed first when the config prefers
                // it.
                dnsTools = if (config != null && config!!.isPreferredDns() && dnsTool is PreferredDnsTool) {
                    // 针对 PreferredDnsTool单独优化，使其排在 SystemDns之前
                    arrayOf(dnsTool, dnsTools[0])
                } else {
                    arrayOf(dnsTools[0], dnsTool)
                }
            }
        }
    }
}
