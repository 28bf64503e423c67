package com.drarizo.bean;

/**
 * All fields are text, including res, the success or failure result.
 */
public class ImageResultBean {
    public String idcard;//身份证号
    public String url;//图片路径
    public String name;//姓名
    public String msg; //消息体
    public String address;//地址
    public String res; //成功还是失败
}
