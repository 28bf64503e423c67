/*
 * Holds a list of flow status codes plus two free-text condition strings.
 */
package com.drarizo.bean;

import java.util.List;

public class FilterDtoBean {
    public List<Integer> FlowStatus;
    public String Condition;
    public String SystemCondition;  //系统消息查询 AppNotify  此字段决定用户类型
}
