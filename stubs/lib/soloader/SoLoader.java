// Stand-in for the native library loader (lib.soloader.SoLoader), which no registry serves:
// it hands each load to System.loadLibrary and reports it to the logger, if one is given.
package lib.soloader;

import android.content.Context;

public class SoLoader {
    public interface Logger {
        void log(String message);
    }

    public static Loader create(Logger logger) {
        return new Loader(logger);
    }

    public static void load(Context context, String library) {
        new Loader(null).load(context, library);
    }

    public static class Loader {
        private final Logger logger;

        Loader(Logger logger) {
            this.logger = logger;
        }

        public void load(Context context, String library) {
            if (logger != null) {
                logger.log("load " + library);
            }
            System.loadLibrary(library);
            if (logger != null) {
                logger.log("loaded " + library);
            }
        }
    }
}
