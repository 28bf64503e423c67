// Stand-in for the liveness SDK's stack trace helper (com.alibaba.security.biometrics.build), vendor code.
package com.alibaba.security.biometrics.build;

public class StackTraceFormatter {
    public static String format(Throwable throwable, String separator) {
        StringBuilder text = new StringBuilder(String.valueOf(throwable));
        for (StackTraceElement element : throwable.getStackTrace()) {
            text.append(separator).append(element);
        }
        return text.toString();
    }
}
