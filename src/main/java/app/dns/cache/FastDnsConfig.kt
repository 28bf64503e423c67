/*
 * Settings held in private vals and read through getters. Every argument has a default, so
 * FastDnsConfig() alone is valid.
 */
package app.dns.cache

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * DnsResolver2的配置, cacheTtl为null时使用默认的501000 ms.
 */
class FastDnsConfig(
    private val cacheTtl: Long? = null,
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor(),
    private val replaceHostEnabled: Boolean = false,
    private val preferredDns: Boolean = false,
    private val debug: Boolean = false
) {
    fun getCacheTtl(): Long? = cacheTtl

    /**
     * A config built without an executor makes its own single-thread executor, so work given to it
     * runs one task at a time in submission order.
     */
    fun getExecutorService(): ExecutorService = executorService

    fun isReplaceHostEnabled(): Boolean = replaceHostEnabled

    fun isPreferredDns(): Boolean = preferredDns

    fun isDebug(): Boolean = debug
}
