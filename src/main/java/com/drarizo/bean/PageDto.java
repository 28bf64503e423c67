/*
 * Wraps one page of results of any type T together with a row count.
 */
package com.drarizo.bean;

import java.util.List;

public class PageDto<T>{
    public List<T> PageData;
    /**
     * Stored apart from PageData; nothing here ties it to the size of PageData.
     */
    public int RowCount;
}
