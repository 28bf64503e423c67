/*
 * Checks the primary external storage: whether it can be read, whether it is mounted writable with
 * enough room, and how many kilobytes are free. hasFreeSpace combines the mount state with the
 * figure from getAvailableSpaceKb, which reports -1 when storage is not mounted or StatFs fails.
 */
package com.renvozo.skinwebview.utils.storage;

import android.os.Environment;
import android.os.StatFs;

import com.renvozo.skinwebview.utils.Logger;

import java.io.File;

/**
 * @描 述:存储工具类
 */

public final class StorageUtils {

    /**
     * Checks if external storage is available for read
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only mounts count as readable here, but hasFreeSpace rejects them.
        return (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY));
    }

    /**
     * 检查SD空间大小
     *
     * @param minSpace SD卡最小可用空间
     * @return SD卡已挂载且可用空间不小于该空间时返回true
     */
    public static boolean hasFreeSpace(final int minSpace) {
        // 判断sd卡上的空间
        if (minSpace > 0 && getAvailableSpaceKb() < minSpace) {
            // minSpace is in KB; a non-positive value skips the space query, and a -1 from
            // getAvailableSpaceKb fails any positive minimum.
            return false;
        }
        String state = Environment.getExternalStorageState();
        // Only a read-write mount passes.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 取得系统下的剩余空间大小
     *
     * @return -1 SD卡不可用或获取剩余空间过程中发生错误 other 剩余空间(KB)
     */
    private static long getAvailableSpaceKb() {
        String storageState = Environment.getExternalStorageState();
        Logger.debug("StorageUtil", "External storage state=" + storageState);
        // A checking state or any other non-mounted state gives -1 before StatFs is touched.
        if (Environment.MEDIA_CHECKING.equals(storageState)) {
            return -1;
        }
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            return -1;
        }

        long result = -1;
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            // The values are longs, so the product does not overflow int; e.g. 250000 available
            // blocks of 4096 bytes give 1,024,000,000 bytes, or 1,000,000 KB.
            result = availableBlocks * blockSize / 1024;

            Logger.debug("blocks size:" + blockSize + ",blocks count:" + totalBlocks + ",total size:" + (blockSize * totalBlocks / 1024) + "KB");
            Logger.debug("available blocks count:" + availableBlocks + ",free space:" + result + "KB");
        } catch (Exception e) {
            // On failure result keeps its initial -1.
            e.printStackTrace();
        }
        return result;
    }
}
