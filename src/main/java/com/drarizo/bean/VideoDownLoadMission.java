/*
 * Extends the download mission superclass with video details. Both constructors set the same five
 * extra fields and differ only in what they hand to the superclass.
 */
package com.drarizo.bean;

import o.b.a.d_2;

import zlc.season.rxdownload3.core.i_2;

public class VideoDownLoadMission extends i_2 {
    public long downtime;
    public String videoTime;
    public String introduce;
    public long videoID;
    public String img;

    /**
     * Builds from an existing mission passed to the superclass constructor, then copies the video
     * fields; parameter id becomes videoID.
     */
    public VideoDownLoadMission(@d_2 i_2 mission, long id, String introduce, String img, String videoTime, long downtime) {
        super(mission);
        this.introduce = introduce;
        this.img = img;
        videoID = id;
        this.videoTime = videoTime;
        this.downtime = downtime;
    }

    /**
     * Builds from a url passed to the superclass constructor.
     */
    public VideoDownLoadMission(@d_2 String url, long videoID, String introduce, String img, String videoTime, long downtime) {
        super(url);
        this.introduce = introduce;
        this.img = img;
        this.videoID = videoID;
        this.videoTime = videoTime;
        this.downtime = downtime;
    }

}
