/*
 * One titled group of footmark entries, with flags for its header.
 */
package com.drarizo.bean;

import java.util.ArrayList;

public class GroupEntity {
    public String ShowTime;  //分组的标题
    public boolean IsChecked;  //多选  编辑状态,实际是组标题的图标显示
    public boolean IsCutOut;  //组标题是否被裁剪Children
    /**
     * Starts as an empty list, so callers can add children without a null check.
     */
    public ArrayList<FootMarkChildens> Children = new ArrayList<>();
}
