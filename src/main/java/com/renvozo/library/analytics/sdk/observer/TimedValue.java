package com.renvozo.library.analytics.sdk.observer;

/**
 * 可以保存Value和Value值对应时间戳的带时间容器。
 *
 * @param <Param> 容器的泛型, 表示Value的类型
 */
public class TimedValue<Param>
{
    /**
     * Value对应的时间戳，若外部不传入, 则默认为系统时间 {@link System#currentTimeMillis()}
     */
    public final long timestamp;
    /**
     * Value的值
     */
    public final Param value;

    /**
     * 构造方法，使用系统当前时间，作为时间戳
     *
     * @param value Param 容器的值
     */
    public TimedValue(Param value)
    {
        this(value, System.currentTimeMillis());
    }

    /**
     * 构造方法
     *
     * @param value     Param 容器的值
     * @param timestamp Value值对应的时间戳
     */
    public TimedValue(Param value, Long timestamp)
    {
        this.value = value;
        this.timestamp = timestamp;
    }
}
