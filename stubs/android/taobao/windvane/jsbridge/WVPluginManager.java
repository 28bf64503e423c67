// Stand-in for the WindVane plugin registry (android.taobao.windvane.jsbridge), vendor code: the bridge plugins by
// the name a page calls them under; a web view makes a plugin of the class for each call.
package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new HashMap<>();

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> plugin) {
        plugins.put(name, plugin);
    }

    public static synchronized Class<? extends WVApiPlugin> getPlugin(String name) {
        return plugins.get(name);
    }
}
