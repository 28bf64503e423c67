/*
 * Declares the six per-level logging calls a backend implements, a settable level, and seven
 * ordered level constants from verbose at 0 to off at 6.
 */
package f.h.log.api;

public interface Logger {
    int LEVEL_VERBOSE = 0;
    int LEVEL_DEBUG = 1;
    int LEVEL_INFO = 2;
    int LEVEL_WARN = 3;
    int LEVEL_ERROR = 4;
    int LEVEL_ASSERT = 5;
    int LEVEL_OFF = 6;

    void fatal(String tag, String message);

    void logD(String tag, String message);

    void logE(String tag, String message);

    void logI(String tag, String message);

    void logV(String tag, String message);

    void logW(String tag, String message);

    void setLogLevel(int level);

    int getLogLevel();
}
