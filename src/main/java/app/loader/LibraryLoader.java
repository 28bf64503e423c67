package app.loader;

import android.content.Context;
import android.util.Log;

import lib.soloader.SoLoader;

/**
 * 加载native lib, 可在SoLoader与System加载间切换.
 */
public class LibraryLoader {
    private static final String TAG = "a";
    private static Context context;
    private static boolean debug;

    /**
     * 设置{@link Context}, 设置后使用SoLoader加载.
     */
    public static void setContext(Context context) {
        LibraryLoader.context = context;
    }

    /**
     * 设置Debug模式, 开启后SoLoader加载时输出日志.
     */
    public static void setDebug(boolean debug) {
        LibraryLoader.debug = debug;
    }

    /**
     * 加载native lib, 未设置Context时使用System.loadLibrary.
     */
    public static void loadLibrary(Context context, String library) {
        setContext(context);
        load(library);
    }

    public static void load(String library) {
        // The static is read once here, so a concurrent setContext cannot switch branches
        // mid-call. A null context selects System.loadLibrary.
        Context context = LibraryLoader.context;
        if (context != null) {
            // In debug mode a SoLoader is built whose logger forwards each message to logcat under
            // TAG. Otherwise the static SoLoader.load is used.
            if (debug) {
                SoLoader.create(new SoLoader.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d(TAG, message);
                    }
                })
                .load(context, library);
            } else {
                SoLoader.load(context, library);
            }
        } else {
            System.loadLibrary(library);
        }
    }
}
