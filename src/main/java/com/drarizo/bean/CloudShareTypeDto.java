/*
 * Holds one share type with its ID, label, enabled flag and sort number.
 */
package com.drarizo.bean;

public class CloudShareTypeDto {
    //编号
    public long CloudShareTypeID;
    //类型
    public String ShareType;
    //是否可用：1-可用；0-否（默认）；
    public short Enabled;
    //排序号，用于排序使用。
    public int SortNO;

}
