/*
 * Adds a tag and an optional stack trace to log calls and passes them to the Logger it holds,
 * choosing fatal, logE, logW, logI, logD or logV by method family. The short overloads fill in the
 * stored tag and a null throwable, and each ends in the three-argument form of its family. That
 * form is the only place the text is built and the logger is called. With no logger set, whether
 * through the no-argument constructor or setLogger(null), every call is silently dropped.
 */
package f.h.log;

import f.h.log.api.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TaggedLogger {
    /**
     * Default tag used by every overload that takes no tag argument, until setTag replaces it.
     */
    private String tag = "ExampleApp";
    private Logger logger = null;

    public TaggedLogger() {
    }

    public TaggedLogger(Logger logger) {
        setLogger(logger);
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public boolean hasLogger() {
        return logger != null;
    }

    public void fatal(String message) {
        fatal(tag, message);
    }

    public void info(String message) {
        info(tag, message);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void verbose(String message) {
        verbose(tag, message);
    }

    public void warn(String message) {
        warn(tag, message);
    }

    /**
     * The 256-character buffer is only a starting size and grows as needed. The PrintWriter has no
     * auto-flush, so it is flushed before the buffer is read.
     */
    private String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter(256);
        PrintWriter printWriter = new PrintWriter(stringWriter, false);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public String getTag() {
        return tag;
    }

    public void error(String message) {
        error(tag, message);
    }

    public void fatal(String tag, String message) {
        fatal(tag, message, null);
    }

    public void info(String tag, String message) {
        info(tag, message, null);
    }

    public void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    public void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public void debug(String message) {
        debug(tag, message);
    }

    public void error(String tag, String message) {
        error(tag, message, null);
    }

    public void fatal(String message, Throwable throwable) {
        fatal(tag, message, throwable);
    }

    public void info(String message, Throwable throwable) {
        info(tag, message, throwable);
    }

    public void verbose(String message, Throwable throwable) {
        verbose(tag, message, throwable);
    }

    public void warn(String message, Throwable throwable) {
        warn(tag, message, throwable);
    }

    public void debug(String tag, String message) {
        debug(tag, message, null);
    }

    public void error(String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    /**
     * No overload takes a tag and a Throwable, so fatal(tag, throwable) resolves to fatal(message,
     * throwable) and the tag becomes the message text. With tag ExampleApp, the output logged
     * under ExampleApp is ExampleApp, a newline, then the stack trace. The info, verbose, warn,
     * error and debug throwable-only forms behave the same way.
     */
    public void fatal(Throwable throwable) {
        fatal(tag, throwable);
    }

    public void info(Throwable throwable) {
        info(tag, throwable);
    }

    public void verbose(Throwable throwable) {
        verbose(tag, throwable);
    }

    public void warn(Throwable throwable) {
        warn(tag, throwable);
    }

    public void debug(String message, Throwable throwable) {
        debug(tag, message, throwable);
    }

    public void error(Throwable throwable) {
        error(tag, throwable);
    }

    /**
     * A null message becomes noMsg, so the text never reads null. With a throwable, the message, a
     * newline and the full stack trace are sent as one string.
     */
    public void fatal(String tag, String message, Throwable throwable) {
        if (message == null) {
            message = "noMsg";
        }

        // The field is read once into a local, so the null check and the call use the same
        // reference even if setLogger runs on another thread in between.
        Logger loggerdup = logger;
        if (loggerdup != null) {
            if (throwable == null) {
                loggerdup.fatal(tag, message);
            } else {
                loggerdup.fatal(tag, message + '\n' + stackTraceToString(throwable));
            }
        }
    }

    /**
     * Info goes through logI; any level threshold is applied by the logger, not here.
     */
    public void info(String tag, String message, Throwable throwable) {
        if (message == null) {
            message = "noMsg";
        }
        Logger loggerdup = logger;
        if (loggerdup != null) {
            if (throwable == null) {
                loggerdup.logI(tag, message);
            } else {
                loggerdup.logI(tag, message + '\n' + stackTraceToString(throwable));
            }
        }
    }

    public void verbose(String tag, String message, Throwable throwable) {
        if (message == null) {
            message = "noMsg";
        }

        Logger loggerdup = logger;
        if (loggerdup != null) {
            if (throwable == null) {
                loggerdup.logV(tag, message);
            } else {
                loggerdup.logV(tag, message + '\n' + stackTraceToString(throwable));
            }
        }
    }

    public void warn(String tag, String message, Throwable throwable) {
        if (message == null) {
            message = "noMsg";
        }

        Logger loggerdup = logger;
        if (loggerdup != null) {
            if (throwable == null) {
                loggerdup.logW(tag, message);
            } else {
                loggerdup.logW(tag, message + '\n' + stackTraceToString(throwable));
            }
        }
    }

    public void debug(Throwable throwable) {
        debug(tag, throwable);
    }

    public void error(String tag, String message, Throwable throwable) {
        if (message == null) {
            message = "noMsg";
        }
        Logger tmp = logger;
        if (tmp != null) {
            if (throwable == null) {
                tmp.logE(tag, message);
            } else {
                tmp.logE(tag, message + '\n' + stackTraceToString(throwable));
            }
        }
    }

    public void debug(String tag, String message, Throwable throwable) {
        if (message == null) {
            message = "noMsg";
        }
        Logger tmp = this.logger;
        if (tmp != null) {
            if (throwable == null) {
                tmp.logD(tag, message);
            } else {
                tmp.logD(tag, message + '\n' + stackTraceToString(throwable));
            }
        }
    }
}
