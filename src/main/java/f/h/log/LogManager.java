/*
 * Offers static logging calls that all pass through one shared TaggedLogger, which adds a tag and
 * stack traces before handing each message to the current Logger delegate. The delegate starts as
 * an AndroidLogger and can be swapped with setLogger. Because the TaggedLogger is wired to a
 * forwarding Logger that reads the delegate on every call, a swap takes effect for all later
 * messages. The level and logger getters read the delegate directly. Other TaggedLogger instances
 * can be pointed at the same forwarder with attachForwarder or detached with clearDelegate.
 */
package f.h.log;

import f.h.log.api.Logger;

public class LogManager {
    /**
     * These values match the Logger interface levels that AndroidLogger compares its threshold
     * against.
     */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_ASSERT = 5;
    public static final int LEVEL_OFF = 6;

    private static Logger delegate = new AndroidLogger();

    /**
     * Looks up LogManager.delegate on every call instead of holding a fixed logger, so instances
     * built on it follow later setLogger calls.
     */
    private static Logger forwarder = new Logger() {
        public void fatal(String tag, String message) {
            LogManager.delegate.fatal(tag, message);
        }

        public void logD(String tag, String message) {
            LogManager.delegate.logD(tag, message);
        }

        public void logE(String tag, String message) {
            LogManager.delegate.logE(tag, message);
        }

        public void logI(String tag, String message) {
            LogManager.delegate.logI(tag, message);
        }

        public void logV(String tag, String message) {
            LogManager.delegate.logV(tag, message);
        }

        public void logW(String tag, String message) {
            LogManager.delegate.logW(tag, message);
        }

        public void setLogLevel(int level) {
            LogManager.delegate.setLogLevel(level);
        }

        public int getLogLevel() {
            return LogManager.delegate.getLogLevel();
        }
    };
    /**
     * Built once from the forwarder; its tag starts at the TaggedLogger default until setTag
     * changes it.
     */
    private static TaggedLogger taggedLogger = new TaggedLogger(forwarder);

    /**
     * Returns the delegate itself, not the forwarder, so a reference kept by the caller does not
     * follow a later setLogger.
     */
    public static Logger getLogger() {
        return delegate;
    }

    public static int getLogLevel() {
        return delegate.getLogLevel();
    }

    public static String getTag() {
        return taggedLogger.getTag();
    }

    public static void setTag(String tag) {
        taggedLogger.setTag(tag);
    }

    public static void verbose(String message) {
        taggedLogger.verbose(message);
    }

    public static void warn(String message) {
        taggedLogger.warn(message);
    }

    /**
     * Every forwarded call, and the level getter and setter, use the new delegate from the next
     * call on.
     */
    public static void setLogger(Logger logger) {
        delegate = logger;
    }

    /**
     * Afterwards the given TaggedLogger drops every message, since it checks for a null logger
     * before writing; a null argument is ignored.
     */
    public static void clearDelegate(TaggedLogger logger) {
        if (logger != null) {
            logger.setLogger(null);
        }
    }

    public static void fatal(String message) {
        taggedLogger.fatal(message);
    }

    public static void info(String message) {
        taggedLogger.info(message);
    }

    public static void verbose(String tag, String message) {
        taggedLogger.verbose(tag, message);
    }

    public static void warn(String tag, String message) {
        taggedLogger.warn(tag, message);
    }

    /**
     * Routes the given TaggedLogger through the forwarder so that it writes to whichever delegate
     * is current; a null argument is ignored.
     */
    public static void attachForwarder(TaggedLogger logger) {
        if (logger != null) {
            logger.setLogger(forwarder);
        }
    }

    public static void error(String message) {
        taggedLogger.error(message);
    }

    public static void fatal(String tag, String message) {
        taggedLogger.fatal(tag, message);
    }

    public static void info(String tag, String message) {
        taggedLogger.info(tag, message);
    }

    public static void verbose(String message, Throwable throwable) {
        taggedLogger.verbose(message, throwable);
    }

    public static void warn(String message, Throwable throwable) {
        taggedLogger.warn(message, throwable);
    }

    /**
     * Changes the threshold on the current delegate only; a delegate set later keeps its own
     * level.
     */
    public static void setLogLevel(int level) {
        delegate.setLogLevel(level);
    }

    public static void error(String tag, String message) {
        taggedLogger.error(tag, message);
    }

    public static void fatal(String message, Throwable throwable) {
        taggedLogger.fatal(message, throwable);
    }

    public static void info(String message, Throwable throwable) {
        taggedLogger.info(message, throwable);
    }

    /**
     * Throwable-only calls go through TaggedLogger, which uses its tag both as the tag and as the
     * message text ahead of the stack trace.
     */
    public static void verbose(Throwable throwable) {
        taggedLogger.verbose(throwable);
    }

    public static void warn(Throwable throwable) {
        taggedLogger.warn(throwable);
    }

    public static void debug(String message) {
        taggedLogger.debug(message);
    }

    public static void error(String message, Throwable throwable) {
        taggedLogger.error(message, throwable);
    }

    public static void fatal(Throwable throwable) {
        taggedLogger.fatal(throwable);
    }

    public static void info(Throwable throwable) {
        taggedLogger.info(throwable);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        taggedLogger.verbose(tag, message, throwable);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        taggedLogger.warn(tag, message, throwable);
    }

    public static void debug(String tag, String message) {
        taggedLogger.debug(tag, message);
    }

    public static void error(Throwable throwable) {
        taggedLogger.error(throwable);
    }

    public static void fatal(String tag, String message, Throwable throwable) {
        taggedLogger.fatal(tag, message, throwable);
    }

    public static void info(String tag, String message, Throwable throwable) {
        taggedLogger.info(tag, message, throwable);
    }

    public static void debug(String message, Throwable throwable) {
        taggedLogger.debug(message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        taggedLogger.error(tag, message, throwable);
    }

    public static void debug(Throwable throwable) {
        taggedLogger.debug(throwable);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        taggedLogger.debug(tag, message, throwable);
    }
}
