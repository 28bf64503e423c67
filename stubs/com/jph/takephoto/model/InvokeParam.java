package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * Stand-in for the TakePhoto library's pending call: a TakePhoto method with its target and
 * arguments, kept while a permission is asked.
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
