package com.renvozo.library.analytics.sdk.observer;

/**
 * 字符串类型Value监听器
 */
public interface StringValueListener
{

    /**
     * 当字符串类型容器的Value更新时，该方法会被调用
     *
     * @param newValueWrapper 更新后字符串类型Value容器
     */
    void onValueChanged(TimedValue<String> newValueWrapper);

}
