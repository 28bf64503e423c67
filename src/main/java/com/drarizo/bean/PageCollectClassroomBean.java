/*
 * One collected class entry: its ID and number, the collect ID, image, text, counts and video
 * time.
 */
package com.drarizo.bean;

public class PageCollectClassroomBean {
    /**
     * CloudClassroomID : 1
     * CloudClassroomNO : 2
     * CollectID : 3
     * IntroImageUrl : 4
     * Introduce : 5
     * SecondaryTitle : 6
     * PraiserCount : 7
     * VideoTime : 8
     * WatchCount : 9
     */

    public long CloudClassroomID;
    public String CloudClassroomNO;
    public long CollectID;
    public String IntroImageUrl;
    public String Introduce;
    public String SecondaryTitle;
    public int PraiserCount;
    public String VideoTime;
    public int WatchCount;
    /**
     * Not among the keys in the block comment above; it starts false on each new instance.
     */
    public boolean IsChecked;
}
