/*
 * Hands log messages to an Android Handler, and supplies a Handler that appends them to rolling
 * CSV files. log posts each message with the priority as the message code; the tag is not passed
 * on. FileWriterHandler then runs on its Looper's thread, picking a file under logDir and
 * appending the text to it.
 */
package log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Adapter printer implementation based on {@link Handler}.
 */
public class HandlerLogPrinter implements LogPrinter {
    @NonNull
    private final Handler handler;

    public HandlerLogPrinter(@NonNull Handler handler) {
        this.handler = Checks.checkNotNull(handler);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        Checks.checkNotNull(message);
        // Only queues the message; any writing happens later, on the handler's thread.
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    static class FileWriterHandler extends Handler {
        @NonNull
        private final String logDir;
        /**
         * Limit in bytes, compared with File.length before a write, so a file can end up larger
         * than this by one record.
         */
        private final int maxFileSize;

        /**
         * Create a Handler based on special {@link FileWriterHandler}
         *
         * @param logDir location of logs
         * @param maxFileSize max size limited of log file
         */
        FileWriterHandler(@NonNull Looper looper,
                          @NonNull String logDir, int maxFileSize) {
            super(Checks.checkNotNull(looper));
            this.logDir = Checks.checkNotNull(logDir);
            this.maxFileSize = maxFileSize;
        }

        /*
         * Write a line of log record.
         */
        private void writeLine(@NonNull FileWriter writer, @NonNull String line)
                throws IOException {
            Checks.checkNotNull(writer);
            Checks.checkNotNull(line);
            // Appends the text exactly as given; no line separator is added.
            writer.append(line);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String data = (String) msg.obj;

            // select suitable log file
            File logFile = resolveLogFile(logDir, "logs");
            FileWriter fileWriter = null;
            try {
                // Opens in append mode so the earlier records in the chosen file are kept.
                fileWriter = new FileWriter(logFile, true);

                // Write record to log
                writeLine(fileWriter, data);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // On a failed write the record is dropped; the writer is still closed if it was
                // opened, and errors from closing are ignored.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        /*
         * Choose correct log file to write.
         */
        private File resolveLogFile(@NonNull String logDir, @NonNull String base) {
            Checks.checkNotNull(logDir);
            Checks.checkNotNull(base);

            // Firstly, create target directory
            File generated;

            File dir = new File(logDir);
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }

            int index = 0;
            File candidate = null;

            // log files are named logs_0.csv, logs_1.csv, ...
            do {
                // generated trails one step behind candidate, so when the loop ends candidate is
                // the first missing file and generated is the last existing one, or null if
                // logs_0.csv is missing.
                generated = candidate;
                candidate = new File(dir, String.format("%s_%s.csv", base, index++));
            } while (candidate.exists());

            if (generated != null) {
                // Example with maxFileSize 1024: if logs_0.csv and logs_1.csv exist and logs_1.csv
                // is 500 bytes, it is reused; at 2000 bytes, logs_2.csv is returned instead.
                if (generated.length() < maxFileSize) {
                    return generated;
                }
            }
            return candidate;
        }
    }
}
