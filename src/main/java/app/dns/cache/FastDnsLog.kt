/*
 * Wraps android.util.Log under one tag; each method writes only while enabled is true, which
 * DnsResolver2.init sets from the config's debug flag.
 */
package app.dns.cache

import android.util.Log

/**
 * 日志类
 */
object FastDnsLog {
    private const val TAG = "FastDns"

    var enabled = false

    fun error(msg: String) {
        if (enabled) Log.e(TAG, msg)
    }

    fun info(msg: String) {
        if (enabled) Log.i(TAG, msg)
    }

    fun warn(msg: String) {
        if (enabled) Log.w(TAG, msg)
    }

    fun debug(msg: String) {
        if (enabled) Log.d(TAG, msg)
    }
}
