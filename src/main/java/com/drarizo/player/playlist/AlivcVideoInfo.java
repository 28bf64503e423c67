/*
 * Holds the types for play list entries. Video carries an id, a title and a cover URL.
 */
package com.drarizo.player.playlist;

/**
 * A play list's videos.
 */
public class AlivcVideoInfo {

    /**
     * The play list manager sets only the id, so its title and cover stay null unless something
     * else sets them.
     */
    public static class Video {
        private String videoId;
        private String title;
        private String coverURL;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }
    }
}
