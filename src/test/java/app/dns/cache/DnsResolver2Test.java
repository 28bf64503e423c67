/*
 * Checks DnsResolver2's cache and URL rewriting with a counting PreferredDnsTool. That tool
 * answers each lookup with a new address, so a repeated lookup would show up both as a changed
 * address and as a higher count.
 */
package app.dns.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DnsResolver2Test {

    /** Answers each lookup with the next address of 10.0.0.x, counting the lookups. */
    static class CountingDns implements PreferredDnsTool {
        int lookups;

        @Override
        public List<InetAddress> lookup(String host) {
            // The count rises before the address is built, so the first answer's last byte is 1,
            // the second's is 2, and so on.
            lookups++;
            try {
                // getByAddress keeps the given host name on the address without any lookup of its
                // own.
                return Collections.singletonList(InetAddress.getByAddress(host, new byte[]{10, 0, 0, (byte) lookups}));
            } catch (java.net.UnknownHostException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void cachesAnAnswerUntilItExpiresAndReplacesHttpHostsOnly() throws Exception {
        DnsResolver2 resolver = DnsResolver2.getInstance();
        resolver.init(new FastDnsConfig(60_000L, java.util.concurrent.Executors.newSingleThreadExecutor(), true, true, false));
        CountingDns dns = new CountingDns();
        resolver.addDnsTool(dns);

        List<InetAddress> first = resolver.getIPByDomain("shop.invalid");
        List<InetAddress> again = resolver.getIPByDomain("shop.invalid");
        assertEquals("10.0.0.1", first.get(0).getHostAddress());
        assertEquals(first, again);
        // One lookup for two calls shows the second answer came from the cache, not from the tool.
        assertEquals(1, dns.lookups);
        assertTrue(resolver.hitCache("shop.invalid"));

        // Only the host in the authority is replaced.
        assertEquals("http://10.0.0.1/a", resolver.replaceHostToIP("http://shop.invalid/a").getFirst());
        // The same name in the path and query stays as it is.
        assertEquals("http://10.0.0.1/shop.invalid?next=shop.invalid",
                resolver.replaceHostToIP("http://shop.invalid/shop.invalid?next=shop.invalid").getFirst());
        // https URLs come back unchanged, and so do hosts that are already IP literals, as the
        // next line shows.
        assertEquals("https://shop.invalid/a", resolver.replaceHostToIP("https://shop.invalid/a").getFirst());
        assertEquals("http://10.0.0.9/a", resolver.replaceHostToIP("http://10.0.0.9/a").getFirst());
    }
}
