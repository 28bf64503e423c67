package com.renvozo.puff.interceptor;

/**
 * 拦截器的默认实现
 *
 */
public final class InterceptorDefaults {

	/**
	 * 默认的拦截器名称
	 *
	 * @param interceptor 拦截器
	 *
	 * @return 名称
	 */
	public static String getDefaultInterceptorName(Interceptor interceptor) {
		// Returns the same text for every interceptor; the argument is never read.
		return "not implement";
	}
}
