/*
 * Process-wide registry of OSS upload tasks keyed by path, so tasks can be looked up, listed or
 * dropped later; every access locks the map.
 */
package com.alibaba.security.rp.utils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RPUploadTaskCache {
    private HashMap<String, OSSAsyncTask> cacheMap;
    private static RPUploadTaskCache rPUploadTaskCache;

    private RPUploadTaskCache(){
        cacheMap = new HashMap<>();
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static RPUploadTaskCache getInstance() {
        if (rPUploadTaskCache == null) {
            rPUploadTaskCache = new RPUploadTaskCache();
        }
        return rPUploadTaskCache;
    }

    public void clear(){
        synchronized (cacheMap){
            cacheMap.clear();
        }
    }

    /**
     * The returned set is a snapshot copy, so later put and remove calls do not show up in it.
     */
    public Set<Map.Entry<String, OSSAsyncTask>> getAll() {
        synchronized (cacheMap){
            return new HashMap<>(cacheMap).entrySet();
        }
    }

    /**
     * Returns null when no task is stored for the path.
     */
    public OSSAsyncTask getTask(String path){
        synchronized (cacheMap){
            if(cacheMap.containsKey(path)) {
                return cacheMap.get(path);
            }
        }
        return null;
    }

    public void put(String path, OSSAsyncTask task){
        synchronized (cacheMap){
            // A null path or task is skipped, so every stored key maps to a task.
            if(path == null || task == null) {
                return;
            } else {
                cacheMap.put(path, task);
            }
        }
    }

    public void remove(String path){
        synchronized (cacheMap){
            if(cacheMap.containsKey(path)) {
                cacheMap.remove(path);
            }
        }
    }
}
