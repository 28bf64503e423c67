/*
 * Extends the rxdownload3 SQLite store with five extra columns, so a VideoDownLoadMission's video
 * details are saved alongside the base download record. onCreate adds the extra values when a
 * mission is saved. onGetAllMission reads them back and wraps the base mission in a
 * VideoDownLoadMission. provideCreateSql declares the table with both the base and the extra
 * columns. All three methods share the column names held in the fields below, so each name must
 * stay the same across them.
 */
package com.drarizo.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarizo.bean.VideoDownLoadMission;

import org.jetbrains.annotations.NotNull;

import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.RealMission;
import zlc.season.rxdownload3.database.SQLiteActor;

/**
 * Download table that additionally stores the video columns of a {@link VideoDownLoadMission}.
 */
public class VideoDownLoadTable extends SQLiteActor {
    /**
     * Used by onCreate, onGetAllMission and provideCreateSql alike. If these names fall out of
     * step with the created table, getColumnIndexOrThrow fails when rows are read.
     */
    private String IMG = "img";
    private String FILENAME = "filename";
    private String VIDEOID = "videoid";
    private String VIDEOTIME = "videotime";
    private String DOWNLOADTIME = "downloadtime";

    public VideoDownLoadTable(@NotNull Context context) {
        super(context);
    }

    @NotNull
    @Override
    public ContentValues onCreate(@NotNull RealMission mission) {
        ContentValues contentValues = super.onCreate(mission);
        // The extra columns are filled only when mission.b() is a VideoDownLoadMission; otherwise
        // those columns are left out of the values and stay null.
        if (mission.b() instanceof VideoDownLoadMission) {
            VideoDownLoadMission testBean = (VideoDownLoadMission) mission.b();
            contentValues.put(IMG, testBean.img);
            // The introduce field is what gets stored under the filename column.
            contentValues.put(FILENAME, testBean.introduce);
            contentValues.put(VIDEOID, testBean.videoID);
            contentValues.put(VIDEOTIME, testBean.videoTime);
            contentValues.put(DOWNLOADTIME, testBean.downtime);
        }
        return contentValues;
    }


    @NotNull
    @Override
    public Mission onGetAllMission(@NotNull Cursor cursor) {
        Mission baseMission = super.onGetAllMission(cursor);
        String img = cursor.getString(cursor.getColumnIndexOrThrow(IMG));
        // A missing or empty image is read back as the text "no img", while the other extra
        // columns fall back to an empty string.
        img = (img == null || img.isEmpty()) ? "no img" : img;

        String filename = cursor.getString(cursor.getColumnIndexOrThrow(FILENAME));
        filename = (filename == null || filename.isEmpty()) ? "" : filename;

        String isSelect = cursor.getString(cursor.getColumnIndexOrThrow(VIDEOID));
        isSelect = (isSelect == null || isSelect.isEmpty()) ? "" : isSelect;

        String expires_in = cursor.getString(cursor.getColumnIndexOrThrow(VIDEOTIME));
        expires_in = (expires_in == null || expires_in.isEmpty()) ? "" : expires_in;

        String expires_intime = cursor.getString(cursor.getColumnIndexOrThrow(DOWNLOADTIME));
        expires_intime = (expires_intime == null || expires_intime.isEmpty()) ? "" : expires_intime;
        // The videoid and downloadtime values are stored as text and parsed back into longs with
        // Long.valueOf.
        return new VideoDownLoadMission(baseMission, Long.valueOf(isSelect), filename, img, expires_in, Long.valueOf(expires_intime));
    }

    @NotNull
    @Override
    public String provideCreateSql() {
        // Placeholders are filled in order: the table name, then eight base columns, then the five
        // extra columns. The arguments must therefore line up with the type on each line; for
        // example, the fifth column, the range flag, is INTEGER.
        return String.format(
                "CREATE TABLE %s (\n"
                        + "%s TEXT PRIMARY KEY NOT NULL,\n"
                        + "%s TEXT NOT NULL,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT,\n"
                        + "%s INTEGER,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT,\n"
                        + "%s INTEGER,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT)"
                , getTABLE_NAME(), getTAG(), getURL(), getSAVE_NAME(), getSAVE_PATH(),
                getRANGE_FLAG(), getCURRENT_SIZE(), getTOTAL_SIZE(), getSTATUS_FLAG(),
                FILENAME, VIDEOID, VIDEOTIME, DOWNLOADTIME, IMG);
    }
}
