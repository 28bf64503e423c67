/*
 * Holds five relative route paths under the /DrugBox prefix. Each is a compile-time string
 * constant that callers inline, so edits require recompiling them.
 */
package com.drarizo.api.endpoint;

public class DrugBoxEndpoints {

    /**
     * 添加
     */
    public final static String add = "/DrugBox/Add";

    /**
     * 编辑
     */
    public final static String edit = "/DrugBox/Edit";

    /**
     * 获取列表
     */
    public final static String getEntityList = "/DrugBox/GetEntityList";

    /**
     * 删除
     */
    public final static String delete = "/DrugBox/Delete";

    /**
     * 编辑是否提醒
     */
    public final static String updateRemind = "/DrugBox/UpdateRemind";
}
