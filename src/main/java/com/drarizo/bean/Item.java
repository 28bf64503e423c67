/*
 * Holds the value and display text of one dictionary entry, both as strings.
 */
package com.drarizo.bean;

public class Item {
	// 数据字典内的值（ID）
	public String Value;
	// 数据字典内的标签（名称）
	public String Text;
}
