/*
 * Describes one cart group header with its ID, name, selection flag and three display flags.
 */
package com.drarizo.bean;

public class CartGroupsBean {
       public short ID;
       public String Name;
       public short IsSelect;
       public boolean IsShow; //商家是否有货,无货为false
       public boolean IsEditor;  //编辑状态
       public boolean IsTemporary; //是否暂存
       public boolean ShowTemporary;
       /**
        * Sets every field except IsEditor, so IsEditor starts false until it is assigned directly.
        */
       public CartGroupsBean(short id,String name,short select,boolean bIsShow,boolean isTemporary,boolean showTemporary){
           this.ID = id;
           this.Name = name;
           this.IsSelect = select;
           this.IsShow = bIsShow;
           this.IsTemporary = isTemporary;
           this.ShowTemporary = showTemporary;
       }
}
