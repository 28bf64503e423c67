/*
 * Wraps a single value of any type T together with a count. Count is stored apart and is not
 * checked against PageData.
 */
package com.drarizo.bean;

public class PageSingleBean<T> {
    public int Count;
    public T PageData;
}
