/*
 * Decrypts files, asset files or byte arrays into a string or bytes through native methods,
 * passing the compress flag through unchanged. A static initializer first tries to load three
 * native libraries, each in its own try block, so a library that fails to load is only printed and
 * the class still loads; a later native call then fails if its code was never loaded. Each public
 * method rejects null input, and the byte-array variants also reject empty arrays, by returning
 * null without calling native code; only the asset variants log the rejected arguments.
 */
package com.renvozo.core.util;

import android.content.res.AssetManager;
import android.support.annotation.Keep;

import com.renvozo.core.types.DebugLog;

@Keep
public class CryptUtil
{
    static{
        // Each load has its own try, so a missing library does not stop the loads that follow.
        try
        {
            System.loadLibrary("gnustl_shared");
        }
        catch(Throwable t){
            t.printStackTrace();
        }
        try
        {
            System.loadLibrary("c++_shared");
        }
        catch(Throwable t){
            t.printStackTrace();
        }
        try
        {
            // Catching Throwable also swallows UnsatisfiedLinkError, so failure only shows up when
            // a native method below is first called.
            System.loadLibrary("MTlabKit");
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
    
    
    /**
     * A null path returns null silently, with no log, unlike the asset variant.
     */
    public static String           deCryptFile2String(String file, boolean compress) {
        if(file != null)
            return nativeDeCryptFile2String(file, compress);
        return null;
    }
    
    public static String            deCryptFile2StringFromAssets(String file, boolean compress, AssetManager assetManager) {
        String ret = null;
        // Both the name and the AssetManager are required, since native code reads the file
        // through the manager.
        if(file != null && assetManager != null) {
            ret = nativeDeCryptFile2StringFromAssets(file, compress, assetManager);
        }
        else {
            DebugLog.error("CryptUtil", "ERROR:file = "+file+"; assetManager = "+assetManager);
        }
        return ret;
    }
    
    public static byte[]            deCryptFile2Bytes(String file, boolean compress) {
        if(file != null)
            return nativeDeCryptFile2Bytes(file, compress);
        return null;
    }
    
    public static byte[]   deCryptFile2BytesAssets(String file, boolean compress, AssetManager assetManager)
    {
        if(file != null && assetManager != null)
            return nativeDeCryptFile2BytesFromAssets(file, compress, assetManager);
        DebugLog.error("CryptUtil", "ERROR:file = "+file+"; assetManager = "+assetManager);
        return null;
    }
    
    /**
     * An empty array is treated like null and returns null, so native code never sees a
     * zero-length input.
     */
    public static byte[]           deCryptBytes2Bytes(byte[] bytes, boolean compress) {
        if(bytes != null && bytes.length > 0)
            return nativeDeCryptBytes2Bytes(bytes, compress);
        return null;
    }
    
    /**
     * Same guard as the bytes variant: null or empty input gives null.
     */
    public static String           deCryptBytes2String(byte[] bytes, boolean compress) {
        if(bytes != null && bytes.length > 0)
            return nativeDeCryptBytes2String(bytes, compress);
        return null;
    }
    
    /**
     * The native methods receive arguments already checked by the public wrappers.
     */
    private native static String   nativeDeCryptFile2String(String file, boolean compress);
    private native static String   nativeDeCryptFile2StringFromAssets(String file, boolean compress, AssetManager assetManager);
    private native static byte[]   nativeDeCryptFile2Bytes(String file, boolean compress);
    private native static byte[]   nativeDeCryptFile2BytesFromAssets(String file, boolean compress, AssetManager assetManager);
    private native static byte[]   nativeDeCryptBytes2Bytes(byte[] bytes, boolean compress);
    private native static String   nativeDeCryptBytes2String(byte[] bytes, boolean compress);
}
