// Stand-in for the WindVane hybrid container's helpers (android.taobao.windvane.jsbridge.utils), vendor code: its local
// image cache, which gives each saved image an id and a virtual path the page can load it by.
package android.taobao.windvane.jsbridge.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WVUtils {
    private static final Map<Long, File> cache = new HashMap<>();
    private static long lastId;

    /** Keeps the image and answers its id, or 0 when there is no such file. */
    public static synchronized long saveBitmapToCache(File image) {
        if (image == null || !image.isFile()) {
            return 0;
        }
        cache.put(++lastId, image);
        return lastId;
    }

    /** The page's path of a kept image, or null for an unknown id. */
    public static synchronized String getVirtualPath(long id) {
        File image = cache.get(id);
        return image == null ? null : "wvcache://image/" + id + "/" + image.getName();
    }
}
