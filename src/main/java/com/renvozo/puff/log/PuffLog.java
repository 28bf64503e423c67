package com.renvozo.puff.log;

/**
 * Once set through PLog.settingLogger, receives every message that passes PLog's priority filter,
 * instead of android.util.Log.
 */
public interface PuffLog {

	/**
	 * 日志操作接口
	 *
	 * @param priority  日志等级
	 * @param tag       TAG
	 * @param msg       日志信息
	 */
	public void println(int priority, String tag, String msg);
}
