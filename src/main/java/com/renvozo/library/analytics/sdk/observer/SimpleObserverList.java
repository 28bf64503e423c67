/*
 * Keeps a list of observers with no duplicates and hands out one dynamic proxy of the observer
 * interface. Calling any method on that proxy passes the call, with its arguments, to every
 * registered observer in the order they were added. List changes and each broadcast lock on the
 * list object, so adds and removes from other threads wait until a running broadcast ends.
 */
package com.renvozo.library.analytics.sdk.observer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SimpleObserverList<Observer> implements ObserverList<Observer>
{

    /**
     * Built once, lazily, by double-checked locking in getProxy; volatile so other threads see the
     * fully built proxy.
     */
    private volatile Observer proxy;

    protected final List<Observer> observers = new ArrayList<>();

    @Override
    public void add(Observer observer)
    {
        // Null is rejected before locking, so the proxy never invokes a method on null.
        if (observer == null)
        {
            throw new NullPointerException("observer == null");
        }
        synchronized (this)
        {
            // Duplicates by equals are ignored, so an observer added twice is notified once and
            // removed by a single remove call.
            if (!observers.contains(observer))
            {
                observers.add(observer);
            }
        }
    }

    @Override
    public void remove(Observer observer)
    {
        synchronized (this)
        {
            observers.remove(observer);
        }
    }

    @Override
    public Observer getProxy()
    {
        if (proxy == null)
        {
            synchronized (this)
            {
                if (proxy == null)
                {
                    // Works only on a subclass that binds the observer type, such as new
                    // SimpleObserverList<Foo>() {}, so that the cast to ParameterizedType
                    // succeeds. That type must also be an interface for Proxy.newProxyInstance to
                    // accept it.
                    InvocationHandler dispatcher = new ProxyDispatcher();
                    // the observer interface is taken from the subclass's generic type argument
                    Type superClass = getClass().getGenericSuperclass();
                    //noinspection unchecked
                    Class<Observer> proxyClass = (Class<Observer>) ((ParameterizedType) superClass)
                            .getActualTypeArguments()[0];
                    //noinspection unchecked
                    proxy = (Observer) Proxy.newProxyInstance(dispatcher.getClass().getClassLoader(),
                            new Class[]{proxyClass}, dispatcher);
                }
            }
        }
        return proxy;
    }

    @Override
    public int size()
    {
        return observers.size();
    }

    private class ProxyDispatcher implements InvocationHandler
    {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            synchronized (SimpleObserverList.this)
            {
                // a copy, so an observer may remove itself while it is notified
                for (Observer observer : new ArrayList<>(observers))
                {
                    // An exception from an observer comes out wrapped in InvocationTargetException
                    // and ends the loop, so observers after it miss that call.
                    method.invoke(observer, args);
                }
            }
            return null;
        }
    }

}
