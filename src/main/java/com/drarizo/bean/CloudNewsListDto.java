/*
 * Bundles a list of news items with the list of news types.
 */
package com.drarizo.bean;

import java.util.List;

public class CloudNewsListDto {
    //资讯列表
    public List<CloudNewsDto> cloudNewsDtos;
    //资讯类型
    public List<CloudNewsTypeDto> cloudNewsTypeDtos;
}
