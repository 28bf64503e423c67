/*
 * Formats log messages, prefixes each with the calling class and method, and sends them to the
 * PuffLog set by settingLogger. When none is set, they go to Android's Log under the tag "puff".
 * Every overload ends in the four-argument println, which drops messages below the current
 * priority, INFO unless settingLogPriority changes it.
 */
package com.renvozo.puff.log;

import android.text.TextUtils;
import android.util.Log;

import java.text.MessageFormat;

/**
 * 日志输出
 *
 */
public class PLog {
	private static final String TAG = "puff";

	/**
	 * volatile so that a priority set on one thread takes effect for logging on other threads.
	 */
	private static volatile int LOG_PRIORITY = Log.INFO;

	private static PuffLog LOGGER;

	public static void debug() {
		println(Log.DEBUG, "");
	}

	public static void error(String msg, Object... args) {
		println(Log.ERROR, msg, args);
	}

	private static String getCurrentMethod(int level) {

		//[0]为此方法对应的堆栈
		//[1]为调用此方法的堆栈
		//以此类推
		final int targetLevel = level + 5;

		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if (elements != null && elements.length > targetLevel) {

			StackTraceElement element = elements[targetLevel];
			return getElementClassName(element) + "#" + element.getMethodName();
		}

		return "";
	}

	private static String getElementClassName(StackTraceElement element) {

		String className;
		// The test uses PLog's own simple name, not the element's; since "PLog" has four letters
		// it passes, and "a.b.Foo" becomes "Foo".
		if (PLog.class.getSimpleName().length() >= 3) {
			//代码混淆时，类名如果是三个以下字母，混淆可能性极大，就可能和其他的类名相同了，此时需要明确类名所在范围，因此样式为"包名.类名"
			//如果都采用"包名.类名"的形式，那代码整体字符多了一倍，影响美观
			className = element.getClassName();
			className = className.substring(className.lastIndexOf('.') + 1);
		} else {
			className = element.getClassName();
		}
		return className;
	}

	public static PuffLog getLogger() {
		return LOGGER;
	}

	public static void info() {
		println(Log.INFO, "");
	}

	public static boolean isPrintInfoLogPriority() {
		return LOG_PRIORITY <= Log.INFO;
	}

	/**
	 * 统一输出
	 *
	 * @param priority 日志等级
	 * @param text     日志
	 */
	public static void println(int priority, String text, Object... args) {
		println(priority, null, text, args);
	}

	public static void settingLogPriority(int priority) {
		LOG_PRIORITY = priority;
	}

	/**
	 * 设置日志接口
	 *
	 * @param logger 日志操作接口
	 */
	public static void settingLogger(PuffLog logger) {
		LOGGER = logger;
	}

	public static void verbose() {
		println(Log.VERBOSE, "");
	}

	public static void warn() {
		println(Log.WARN, "");
	}

	public static void debug(String msg, Object... args) {
		println(Log.DEBUG, msg, args);
	}

	public static void error(Object object) {
		String str = "";
		// A Throwable is logged with its full stack trace; anything else, null included, goes
		// through String.valueOf.
		if (object != null && object instanceof Throwable) {
			str = Log.getStackTraceString((Throwable) object);
		} else {
			str = String.valueOf(object);
		}
		println(Log.ERROR, str);
	}

	public static void info(String msg, Object... args) {
		println(Log.INFO, msg, args);
	}

	/**
	 * 统一输出日志
	 *
	 * @param priority  日志等级
	 * @param throwable 异常
	 * @param msg       日志
	 * @param args      格式化内容
	 */
	public static void println(int priority, Throwable throwable, String msg, Object... args) {
		// Filtering comes first so that dropped messages cost no formatting or stack walk; by
		// default DEBUG (3) is below INFO (4) and is dropped.
		if (priority < LOG_PRIORITY) {
			return;
		}

		StringBuilder message = new StringBuilder();

		message.append("[");
		message.append(PLog.getCurrentMethod(1));
		message.append("] ");
		if (args != null && args.length > 0) {
			// A '%' selects String.format, so ("size %d", 5) gives "size 5"; otherwise
			// MessageFormat applies, as in ("size {0}", 5). With no args the text is appended
			// unformatted.
			if (!TextUtils.isEmpty(msg) && msg.contains("%")) {
				message.append(String.format(msg, args));
			} else {
				message.append(MessageFormat.format(msg, args));
			}
		} else {
			message.append(msg);
		}

		if (throwable != null) {
			message.append("\n");
			message.append(Log.getStackTraceString(throwable));
		}

		//输出
		PuffLog logger = LOGGER;
		if (logger != null) {
			logger.println(priority, TAG, message.toString());
		} else {
			Log.println(priority, TAG, message.toString());
		}
	}

	public static void verbose(Object object) {
		println(Log.VERBOSE, String.valueOf(object));
	}

	public static void warn(String msg, Object... args) {
		println(Log.WARN, msg, args);
	}

	public static void debug(Object object) {
		println(Log.DEBUG, String.valueOf(object));
	}

	public static void info(Object object) {
		println(Log.INFO, String.valueOf(object));
	}

	public static void verbose(String msg, Object... args) {
		println(Log.VERBOSE, msg, args);
	}

	public static void warn(Throwable throwable, String msg, Object... args) {
		println(Log.WARN, throwable, msg, args);
	}

	public static void warn(Object object) {
		println(Log.WARN, String.valueOf(object));
	}

	public static void error(Throwable throwable, String msg, Object... args) {
		println(Log.ERROR, throwable, msg, args);
	}
}
