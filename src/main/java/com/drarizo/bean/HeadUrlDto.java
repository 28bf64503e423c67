/*
 * Pairs a person ID with the new head image link.
 */
package com.drarizo.bean;

public class HeadUrlDto {
    //推广员编号
    public long MobilePersonID;
    //更新的头像连接
    public String HeadUrl;
}
