/*
 * Keeps one shared TaggedLogger for the HTTP code and formats the current thread's id as a log
 * prefix.
 */
package com.renvozo.my.skinsdk.http.util;

import f.h.log.TaggedLogger;

/**
 * 自定义日志组件
 * <p>
 * 内置线程信息的sb构建方法
 *
 */
public class Logger {

    public final static TaggedLogger logger = new TaggedLogger();

    public static String threadTag() {
        StringBuilder sb = new StringBuilder();
        sb.append("[Thread-").append(Thread.currentThread().getId()).append("]");
        return sb.toString();
    }

}
