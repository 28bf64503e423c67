/*
 * Describes one file to upload: its module, path, type, size and options. It also counts at run
 * time how many bytes have been written so far. The type is inferred from the path when none is
 * given, and the size is read once at construction. The byte counter is guarded by the instance
 * lock, and getProgress and isUploadComplete derive their results from it. Only the descriptive
 * fields travel through Parcel; the counter does not.
 */
package com.renvozo.puff;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvozo.puff.uploader.wrapper.ICustomPuffUploader;
import com.renvozo.puff.utils.PuffUtils;

/**
 * 上传文件信息封装
 *
 */
public class PuffBean implements Parcelable {

    // 上传文件的类型
    private final PuffFileType puffFileType;
    // 上传文件的路径
    private final String filePath;
    // 模块
    private final String module;

    /**
     * Read once from disk when the bean is built; later changes to the file on disk are not
     * reflected here.
     */
    private final long fileSize;

    private PuffOption puffOption;


    /**
     * Transient and left out of writeToParcel, so a bean rebuilt from a Parcel starts again at
     * zero bytes written.
     */
    private transient long writeBytes = 0;

    /**
     * Fields must be read in the same order writeToParcel writes them: type, path, module, size,
     * options.
     */
    protected PuffBean(Parcel in) {
        puffFileType = in.readParcelable(PuffFileType.class.getClassLoader());
        filePath = in.readString();
        module = in.readString();
        fileSize = in.readLong();
        puffOption = in.readParcelable(PuffOption.class.getClassLoader());
    }

    protected PuffBean(String module, String filePath) {
        this(module, filePath, new PuffOption());
    }

    protected PuffBean(String module, String filePath, PuffOption puffOption) {
        this(module, filePath, null, puffOption);
    }

    protected PuffBean(String module, String filePath, PuffFileType puffFileType) {
        this(module, filePath, puffFileType, new PuffOption());
    }

    protected PuffBean(String module, String filePath, PuffFileType puffFileType, PuffOption puffOption) {
        this.module = module;
        this.filePath = filePath;
        // A null type is inferred from the path, so every constructor except the Parcel one ends
        // with a type set.
        this.puffFileType = puffFileType == null ? PuffFileType.fromFile(filePath) : puffFileType;
        this.fileSize = PuffUtils.getFileSize(filePath);
        this.puffOption = puffOption;
    }


    public static final Creator<PuffBean> CREATOR = new Creator<PuffBean>() {
        @Override
        public PuffBean createFromParcel(Parcel in) {
            return new PuffBean(in);
        }

        @Override
        public PuffBean[] newArray(int size) {
            return new PuffBean[size];
        }
    };

    /**
     * Deltas may be negative, and the total is clamped at zero; for example, 100 written plus -150
     * gives 0, not -50.
     */
    public synchronized void addWriteBytes(long writeBytes) {
        this.writeBytes = Math.max(0, this.writeBytes + writeBytes);
    }

    /**
     * @return 上传文件的路径
     */
    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * The file's own extension is used only when the option keeps suffixes; for example,
     * "/sdcard/a.jpg" yields "jpg", while with keepSuffix off the file type's suffix is returned.
     */
    public String getFileSuffix() {
        String suffix = null;
        if (getPuffOption().isKeepSuffix() && !TextUtils.isEmpty(filePath)) {
            final int index = filePath.lastIndexOf('.');
            final int slash = filePath.lastIndexOf('/');
            // index > slash + 1 skips names that start with a dot, such as ".cfg", and dots in
            // directory names. A trailing dot yields an empty suffix and falls back to the type's suffix.
            if (index > slash + 1) {
                suffix = filePath.substring(index + 1);
            }
        }
        if (TextUtils.isEmpty(suffix)) {
            return puffFileType.getSuffix();
        } else {
            return suffix;
        }
    }

    /**
     * @return 返回模块
     */
    public String getModule() {
        return module;
    }

    /**
     * @return 上传当前进度
     */
    public double getProgress() {
        synchronized (this) {
            // An empty file reports 0 rather than dividing by zero, and overshoot is capped; for
            // example, 300 bytes written of 200 gives 1.0.
            if (fileSize == 0) {
                return 0;
            } else {
                return Math.min((double) writeBytes / (double) fileSize, 1.0);
            }
        }
    }

    /**
     * 上传文件类型{@link PuffFileType}
     */
    public PuffFileType getPuffFileType() {
        return puffFileType;
    }

    /**
     * 上传参数对象{@link PuffOption}
     */
    public PuffOption getPuffOption() {
        return puffOption;
    }

    public synchronized long getWriteBytes() {
        return writeBytes;
    }

    /**
     * A zero-size file counts as complete before any bytes are written, since 0 >= 0.
     */
    public synchronized boolean isUploadComplete() {
        return writeBytes >= fileSize;
    }

    public synchronized void reset() {
        writeBytes = 0;
    }

    /**
     * Subclasses can override these two hooks; the base bean names no custom uploader and asks for
     * the upload file to be checked.
     */
    public Class<? extends ICustomPuffUploader> customUploader() {
        return null;
    }

    public boolean isNeedCheckUploadFile() {
        return true;
    }

    @Override
    public String toString() {
        return "PuffBean{" +
                "puffFileType=" + puffFileType +
                ", filePath='" + filePath + '\'' +
                ", module='" + module + '\'' +
                ", fileSize=" + fileSize +
                ", puffOption=" + puffOption +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, or the fields will
     * be read into the wrong places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(puffFileType, flags);
        dest.writeString(filePath);
        dest.writeString(module);
        dest.writeLong(fileSize);
        dest.writeParcelable(puffOption, flags);
    }
}
