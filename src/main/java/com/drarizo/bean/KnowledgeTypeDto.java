/*
 * Holds a knowledge type's ID with its two language names.
 */
package com.drarizo.bean;

public class KnowledgeTypeDto {
	// 编号
	public long KnowledgeTypeID;
	// 类型中文名字
	public String TypeName;
	// 类型英文名字
	public String TypeNameEnglish;
}
