/*
 * Formats log calls into one text and hands it to every registered Logger whose isLoggable accepts
 * the priority and tag. Each level method goes through format, which takes and clears the calling
 * thread's pending tag and applies String.format only when args are given. It then calls log,
 * which appends any Throwable's stack trace before handing the text to the loggers. Loggers sit in
 * a copy-on-write list, so adding or clearing them while another thread is logging does not
 * disturb that iteration.
 */
package log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The {@link LogDelegate} that {@link Logs} starts with: formats each message and hands it to every added
 * {@link Logger} that accepts its priority and tag. The tag set by {@link #tag(String)} holds for the next call
 * on the same thread.
 */
class DefaultLogDelegate implements LogDelegate {
    private final List<Logger> loggers = new CopyOnWriteArrayList<>();
    /**
     * Per thread: tag("A") on one thread does not label a message logged on another. Only format
     * reads it, so a direct log call leaves a pending tag for the next formatted call.
     */
    private final ThreadLocal<String> nextTag = new ThreadLocal<>();

    @Override
    public LogDelegate tag(@Nullable String tag) {
        nextTag.set(tag);
        return this;
    }

    @Override
    public void addLogger(@NonNull Logger logger) {
        loggers.add(logger);
    }

    @Override
    public void clear() {
        loggers.clear();
    }

    @Override
    public void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable tr) {
        // A null message becomes "". With a throwable, "boom" becomes "boom", a newline, then the
        // trace, while an empty message gives the trace alone with no leading newline.
        String text = message == null ? "" : message;
        if (tr != null) {
            text = text + (text.isEmpty() ? "" : "\n") + android.util.Log.getStackTraceString(tr);
        }
        for (Logger logger : loggers) {
            if (logger.isLoggable(priority, tag)) {
                logger.log(priority, tag, text);
            }
        }
    }

    private void format(int priority, @Nullable Throwable tr, @NonNull String message, @Nullable Object... args) {
        String tag = nextTag.get();
        // Removed at once, so a tag labels exactly one message and the next untagged call gets a
        // null tag.
        nextTag.remove();
        // With no args the message is used verbatim, so a literal "%" in it cannot make
        // String.format throw.
        log(priority, tag, args == null || args.length == 0 ? message : String.format(message, args), tr);
    }

    @Override
    public void dumpObject(@Nullable Object object) {
        format(Logs.DEBUG, null, String.valueOf(object));
    }

    @Override
    public void logThrowable(@Nullable Throwable t, @NonNull String message, @Nullable Object... args) {
        // A null throwable logs at DEBUG; any throwable logs at ERROR.
        format(t == null ? Logs.DEBUG : Logs.ERROR, t, message, args);
    }

    @Override
    public void info(@NonNull String message, @Nullable Object... args) {
        format(Logs.INFO, null, message, args);
    }

    @Override
    public void warn(@NonNull String message, @Nullable Object... args) {
        format(Logs.WARN, null, message, args);
    }

    @Override
    public void verbose(@NonNull String message, @Nullable Object... args) {
        format(Logs.VERBOSE, null, message, args);
    }

    @Override
    public void error(@NonNull String message, @Nullable Object... args) {
        format(Logs.ERROR, null, message, args);
    }

    @Override
    public void assertFormat(@NonNull String message, @Nullable Object... args) {
        format(Logs.ASSERT, null, message, args);
    }

    @Override
    public void wtf(@Nullable String message) {
        format(Logs.ASSERT, null, String.valueOf(message));
    }

    @Override
    public void wtfFormat(@NonNull String message, @Nullable Object... args) {
        format(Logs.ASSERT, null, message, args);
    }

    @Override
    public void println(@Nullable String message) {
        format(Logs.INFO, null, String.valueOf(message));
    }
}
