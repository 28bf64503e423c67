/*
 * Holds one app release record with its type, version code and name, forced flag, description,
 * download location, size and enabled flag.
 */
package com.drarizo.bean;

public class AppVersion {
	public long AppVersionID;
	public short AppType;//* 0,apk; 1,ipa*//**
	public String AppName;
	public short VersionCode;
	public String VersionName;
	public short IsForced;// *0-否；1-是//**
	public String Description;
	public String DownloadUrl;
	public String Size;
	public short Enabled;
}
