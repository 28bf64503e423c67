// Stand-in for the Aliyun VOD play info (com.aliyun.vodplayer.core.requestflow.mtsrequest.bean), vendor code:
// one stream of a video, with its definition (FD, LD, SD, HD, ...), bitrate and whether it is encrypted.
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

public class PlayInfo {
    public String definition;
    public double bitrate;
    public boolean encrypt;
    public String playUrl;
}
