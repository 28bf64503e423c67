package com.drarizo.bean;

/**
 * Innermost layer, holding only the download link.
 */
public class DataSD {
    // url	电子协议下载地址
    public String url;
}
