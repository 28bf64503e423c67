package app.loader;

import android.content.Context;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

/**
 * 加载native lib, 可在ReLinker与System加载间切换.
 */
public class LibraryLoader {
    private static final String TAG = "a";
    private static Context context;
    private static boolean debug;

    /**
     * 设置{@link Context}, 设置后使用ReLinker加载.
     */
    public static void setContext(Context context) {
        LibraryLoader.context = context;
    }

    /**
     * 设置Debug模式, 开启后ReLinker加载时输出日志.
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
            // In debug mode a ReLinker instance is built whose logger forwards each message to logcat
            // under TAG. Otherwise the static ReLinker.loadLibrary is used.
            if (debug) {
                ReLinker.log(new ReLinker.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d(TAG, message);
                    }
                })
                .loadLibrary(context, library);
            } else {
                ReLinker.loadLibrary(context, library);
            }
        } else {
            System.loadLibrary(library);
        }
    }
}
