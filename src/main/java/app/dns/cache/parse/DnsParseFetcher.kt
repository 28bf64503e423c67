/*
 * Downloads the list with a GET request and parses the JSON body with Gson. The URL property is
 * read anew on each call.
 */
package app.dns.cache.parse

import com.google.gson.Gson
import com.renvozo.library.dns.bean.MTDnsParseListData
import java.net.HttpURLConnection
import java.net.URL

/**
 * 拉取预加载/白名单域名列表. 地址来自系统属性fastdns.parse.url, 未设置时返回null.
 */
class DnsParseFetcher {
    fun fetch(): MTDnsParseListData? {
        val url = System.getProperty("fastdns.parse.url")
        if (url.isNullOrEmpty()) {
            return null
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Any status other than 200 gives null, and the finally block disconnects on that
            // return as on every other.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // An empty body gives null, while malformed JSON and network errors are thrown to the
            // caller.
            return Gson().fromJson(body, MTDnsParseListData::class.java)
        } finally {
            connection.disconnect()
        }
    }
}
