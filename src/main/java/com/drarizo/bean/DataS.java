package com.drarizo.bean;

/**
 * url is a DataSD object, not a String; the link itself is url.url.
 */
public class DataS {
    //agree_no	电子协议号，可用此编号协议下载
    public String agree_no;
    //createtime	协议创建时间
    public String createtime;
    //transaction_id	交易流水号
    public String transaction_id;

    public DataSD url;
}
