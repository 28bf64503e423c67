/*
 * Describes an upload category by a tag and a default suffix, with predefined constants and a
 * guess based on a file path's ending. Only the tag goes through the Parcel, so a type rebuilt
 * from a Parcel has a null suffix.
 */
package com.renvozo.puff;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PuffFileType implements Parcelable {

    public static final PuffFileType AVATAR = new PuffFileType("avatar", "jpg");
    public static final PuffFileType VIDEO = new PuffFileType("video", "mp4");
    public static final PuffFileType AUDIO = new PuffFileType("audio", "mp3");
    public static final PuffFileType PHOTO = new PuffFileType("photo", "jpg");

    /**
     * fromFile never returns this type; it must be chosen explicitly.
     */
    public static final PuffFileType VIDEO_CHUNK = new PuffFileType("video-chunk", "video");

    public static final Creator<PuffFileType> CREATOR = new Creator<PuffFileType>() {
        @Override
        public PuffFileType createFromParcel(Parcel in) {
            return new PuffFileType(in);
        }

        @Override
        public PuffFileType[] newArray(int size) {
            return new PuffFileType[size];
        }
    };

    private String tag;

    private String suffix;

    /**
     * Matches case-insensitively on the end of the whole path, not on an extracted extension:
     * "clip.MOV" gives VIDEO, "song.mp3" gives AUDIO, anything else such as "a.txt" gives PHOTO,
     * and a null or empty path gives null.
     */
    public static PuffFileType fromFile(String PATH) {
        PuffFileType fileType = null;
        if (!TextUtils.isEmpty(PATH)) {
            String http = PATH.toLowerCase();
            if (http.endsWith("mp4") || http.endsWith("mov") || http.endsWith("3gp")) {
                fileType = VIDEO;
            } else if (http.endsWith("mp3")) {
                fileType = AUDIO;
            } else {
                fileType = PHOTO;
            }
        }
        return fileType;
    }

    public PuffFileType(String tag, String suffix) {
        this.tag = tag;
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
    }

    protected PuffFileType(Parcel in) {
        tag = in.readString();
    }

}
