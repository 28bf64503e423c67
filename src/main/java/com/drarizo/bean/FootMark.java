/*
 * Links a person ID to a product ID with a combination flag and a source client code.
 */
package com.drarizo.bean;

public class FootMark {
	//一级推广ID
	public long PersonID;
	//产品ID
	public long ProductID;
	//是否组合0不是1是
	public short IsZX;
	public short SourceClient;
}
