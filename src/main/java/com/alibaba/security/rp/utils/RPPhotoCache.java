/*
 * Keeps a process-wide map from string ids to a photo's file path and MD5. put(dataPath) stores
 * the file in the WindVane cache and keys it by the returned id. put(keyPath, encryptData,
 * context) decrypts liveness data to a file and keys it with a random eight-digit id. Every map
 * access locks cacheMap.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;
import android.taobao.windvane.jsbridge.utils.WVUtils;

import com.alibaba.security.rp.track.RPEasyTrack;

import java.io.File;
import java.util.HashMap;

public class RPPhotoCache {
    /**
     * One entry: the on-disk path and its MD5, always set together.
     */
    class PhotoTair{
        String path;
        String md5;
    }
    private HashMap<String, PhotoTair> cacheMap;
    private long curFileId = 0;

    static RPPhotoCache rpPhotoCache;

    private RPPhotoCache(){
        cacheMap = new HashMap<String, PhotoTair>();
    }

    public static RPPhotoCache getInstance(){
        if (rpPhotoCache == null)
            rpPhotoCache = new RPPhotoCache();
        return rpPhotoCache;
    }

    void clear(){
        synchronized (cacheMap) {
            cacheMap.clear();
        }
    }

    public String get(String id){
        synchronized (cacheMap) {
            if(cacheMap.containsKey(id)) {
                return cacheMap.get(id).path;
            } else {
                return null;
            }
        }
    }

    public String getMd5(String id) {
        synchronized (cacheMap) {
            if(cacheMap.containsKey(id)) {
                return cacheMap.get(id).md5;
            } else {
                return null;
            }
        }
    }

    /**
     * fileId must be a decimal long, such as an id from put(dataPath); otherwise Long.parseLong
     * throws NumberFormatException.
     */
    public String getVirtualPath(String fileId) {
        return WVUtils.getVirtualPath(Long.parseLong(fileId));
    }

    /**
     * A WindVane id of 0 is only traced, and if the MD5 succeeds the entry is still stored under
     * "0". If the MD5 fails, nothing is stored and "0" is returned.
     */
    public String put(String dataPath){
        synchronized (cacheMap) {
            long id = WVUtils.saveBitmapToCache(new File(dataPath));
            if (id == 0) {
                RPEasyTrack.sdkTrace("RPException", "RPPhotoCache", "windvane save cache fail.", null, null, null);
            }
            String idStr = String.valueOf(id);
            String md5 = ImageUtils.md5File(new File(dataPath));
            if (md5 == null) {
                RPEasyTrack.sdkTrace("RPException", "RPPhotoCache", "md5 fail.", null, null, null);
                idStr = "0";
            } else {
                PhotoTair photoTair = new PhotoTair();
                photoTair.md5 = md5;
                photoTair.path = dataPath;
                cacheMap.put(new Long(idStr).toString(), photoTair);
            }
            return idStr;
        }
    }

    void remove(String id){
        synchronized (cacheMap) {
            if(!cacheMap.containsKey(id))
                return;
            cacheMap.remove(id);
        }
    }

    public String put(String keyPath, String encryptData, Context context){
        synchronized (cacheMap){
            String filePath = LivenessDataUtils.decrypt(encryptData, keyPath, context);
            String idStr;
            if (filePath != null) {
                // Math.random() in [0,1) is scaled to [1,10), then multiplied by 10^7, giving
                // 10000000 to 99999999; e.g. 0.5 gives 55000000. An entry already under that id is
                // replaced.
                long id = (long) ((Math.random() * 9 + 1) * 10000000);
                idStr = String.valueOf(id);
                String md5 = ImageUtils.md5File(new File(filePath));
                if (md5 == null) {
                    idStr = "0";
                    RPEasyTrack.sdkTrace("RPException", "RPPhotoCache", "liveness md5 fail.", null, null, null);
                } else {
                    PhotoTair photoTair = new PhotoTair();
                    photoTair.md5 = md5;
                    photoTair.path = filePath;

                    cacheMap.put(idStr, photoTair);
                }
            } else {
                RPEasyTrack.sdkTrace("RPException", "RPPhotoCache", "liveness decrypt fail.", null, null, null);
                // A decrypt failure returns null while an MD5 failure returns "0", so callers must
                // check for both.
                idStr = null;
            }
            return idStr;
        }
    }
}
