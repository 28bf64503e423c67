/*
 * One collected news entry with its collect ID, news ID, time, image, text, watch count, status
 * and an IsChecked flag.
 */
package com.drarizo.bean;

public class PageCollectNewsBean {
    /**
     * CollectID : 1
     * CloudNewsID : 2
     * IntroImageUrl : 3
     * Intro : 4
     * SecondaryTitle : 5
     * WatchCount : 6
     */

        public long CollectID;
        public long CloudNewsID;
        /**
         * CreateTime and Status are held here, though the block comment lists neither of them.
         */
        public String CreateTime;
        public String IntroImageUrl;
        public String Intro;
        public String SecondaryTitle;
        public int WatchCount;
        public short Status;
        public boolean IsChecked;
}
