package com.renvozo.library.analytics.core.provider;

/**
 * Activity联动通知调用类
 * <p>
 */

interface AppAnalyzer {

    /**
     * 无状态，即所有Activity均未可见。
     */
    int STATE_INVISIBLE = 0;
    /**
     * 半状态，即存在可见的Activity，但没有处于到StartState状态。
     */
    int STATE_VISIBLE = 1;
    /**
     * 全状态，即存在Activity处于{@link Activity#onStart()}后到{@link Activity#onStop()}前。
     */
    int STATE_STARTED = 2;

    /**
     * 页面Create后的状态反馈
     *
     * @param pPageInfo PageInfo
     * @return result
     */
    int onPageStart(ActivityTaskParam pPageInfo);

    /**
     * 页面Destroy后的状态反馈
     *
     * @param pPageInfo PageInfo
     * @return result
     */
    int onPageStop(ActivityTaskParam pPageInfo);

    /**
     * {@link Activity#onStart()}后的状态反馈
     *
     * @param pPageInfo PageInfo
     * @return result state
     */
    int onActivityStart(ActivityTaskParam pPageInfo);

    /**
     * {@link Activity#onStop()}后的状态反馈
     *
     * @param pPageInfo PageInfo
     * @return result state
     */
    int onActivityStop(ActivityTaskParam pPageInfo);

    /**
     * 当前正被启动的Activity数量
     *
     * @return activity 数量
     */
    int getActivityCount();

    /**
     * 获取当前的SessionId
     *
     * @return if no mSessionId currently, return null.
     */
    String getSessionId();

}
