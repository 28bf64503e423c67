/* Stand-in for the render SDK's GL helpers: no GL context here, so texture names are only counted out. */
package app.camera.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class GlUtils {
    private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger(1);

    private GlUtils() {
    }

    public static void genTextures(int[] textureIds) {
        for (int i = 0; i < textureIds.length; i++) {
            textureIds[i] = NEXT_TEXTURE.getAndIncrement();
        }
    }
}
