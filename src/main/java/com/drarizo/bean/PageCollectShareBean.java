/*
 * Same shape as PageCollectNewsBean, with CloudShareID in place of CloudNewsID.
 */
package com.drarizo.bean;

public class PageCollectShareBean {
    /**
     * CollectID : 1
     * CloudShareID : 2
     * IntroImageUrl : 3
     * Intro : 4
     * SecondaryTitle : 5
     * WatchCount : 6
     */

    public long CollectID;
    public long CloudShareID;
    public String CreateTime;
    public String IntroImageUrl;
    public String Intro;
    public String SecondaryTitle;
    public int WatchCount;
    public short Status;
    /**
     * IsChecked starts false on each new instance and is absent from the key list above.
     */
    public boolean IsChecked;

}
