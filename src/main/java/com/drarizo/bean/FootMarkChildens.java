/*
 * One product entry inside a grouped list, with a checked flag for multi-select editing.
 */
package com.drarizo.bean;

public class FootMarkChildens {
      public long FootMarkID;
      public String ProductName;
      public String ProductImgUrl;
      public double Price;
      public long	ProductID;
      public boolean IsChecked;  //多选  编辑状态
      public short IsChangeBuy;
}
