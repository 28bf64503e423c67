/*
 * Holds a Base64 image string, a name and a side type.
 */
package com.drarizo.bean;

public class ImgDto {
    public String base64Str;
    public String name;
    public short type;//0 身份证正面,1 身份证反面
}
