package com.renvozo.library.analytics.sdk.observer;

/**
 * 观察者注册接口, 可以注册成功或者移除实现 {@code Observer} 接口的观察者对象。但{@code Observer} 类型必须是一个接口类型
 *
 * @param <Observer> 一个可由{@link ObserverList#getProxy()}代理的接口，且是所有的观察者方法的集合
 */
public interface ObserverList<Observer>
{

    /**
     * 添加观察者对象
     *
     * @param observer Observer 具有{@code Observer}方法签名类型的对象
     */
    void add(Observer observer);

    /**
     * 删除观察者对象，若之前已经通过{@link ObserverList#add(Object)}成功添加的具有
     * {@code Observer}方法签名类型的对象，且删除时 {@link Object#equals(Object)} 并相等，则删除成功
     *
     * @param observer Observer 具有{@code Observer}方法签名类型的对象
     */
    void remove(Observer observer);

    /**
     * 代理类型，实现了所有 {@code Observer} 接口的公开方法逻辑层次代理，不需要且不可
     * 手动去实现 {@code Observer} 接口的所有方法，{@code SimpleObserverList} 会自动通过反射实现
     *
     * @return Observer 获得 {@code Observer} 方法类型的代理
     */
    Observer getProxy();

    /**
     * 返回当前存在的观察者元素的数量
     *
     * @return int 观察者数量
     */
    int size();
}
