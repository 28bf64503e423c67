package com.drarizo.bean;

public class AppVersionDto {
    public String new_md5;//*（文件md5 不传默认不校验）//**
    public String update_log;//*（升级日志）//**
    public String new_version;//"1.1.1"//*（当前版本号）//**
    public String apk_file_url;//*（下载地址）//**
    public String target_size;//""//*（文件大小）//**
    public String update;//"Yes"//*（defualt--默认更新；false--不更新）//**
    /**
     * Only constraint is a boolean; every other field here, including update, is text.
     */
    public boolean constraint;//"false"//*（defualt--默认不强制更新；true--强制更新）//**
}
