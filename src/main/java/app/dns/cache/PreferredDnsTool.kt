package app.dns.cache

/**
 * 优先于SystemDns使用的DNS解析工具 (FastDnsConfig.isPreferredDns()为true时).
 */
interface PreferredDnsTool : DnsResolver
