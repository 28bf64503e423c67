/*
 * Holds a debug setup read from external storage: an input image directory, a result directory and
 * a plist of settings. The static initializer calls configure with the default paths and swallows
 * any failure; configure can be called again to switch locations, and each call creates both
 * directories, rescans images recursively into imagePaths and reparses the plist into debugPlist.
 * The getters look up a part, then a key inside it, and return 0, false or null when the plist is
 * absent, a name is empty or the part is missing.
 */
package com.renvozo.core.util;

import android.os.Environment;

import com.renvozo.core.plist.PlistParser;
import com.renvozo.core.plist.PlistValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// this class will read configuration from diskk
public class EffectDebugConfig
{
    /**
     * Evaluated once at class initialization; every default path below is built from it.
     */
    final private static String    rootDir       = Environment.getExternalStorageDirectory().toString();
    /**
     * Defaults only; configure replaces these three paths.
     */
    private static String          debugPlistPath = rootDir + "/MEITU_EFFECT/effect_debug.plist";
    private static String          imageDir      = rootDir + "/MEITU_EFFECT/Image";
    private static String          resultDir     = rootDir + "/MEITU_EFFECT/Result";
    /**
     * Stays null when the image directory is missing or cannot be listed, so callers should use
     * getImageCount and getImagePath.
     */
    public static ArrayList<String> imagePaths  = null;
    /**
     * Null until a parse succeeds; isReady reports exactly this.
     */
    public static PlistValue       debugPlist    = null;
    
    
    public static int getImageCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }
    
    public static String    getImageDir() {
        return imageDir;
    }
    
    public static String    getResultDir() {
        return resultDir;
    }
    
    public static boolean   isReady() {
        return (debugPlist != null);
    }
    
    /**
     * For getFloat("blur", "radius") the value comes from the "blur" dictionary's "radius" entry;
     * with no plist, an empty name or no "blur" part it stays 0.0f.
     */
    public static float   getFloat(String part, String key) {
        float value = 0.0f;
        if(debugPlist != null && !isEmpty(part) && !isEmpty(key)) {
            PlistValue childPlist = (PlistValue)debugPlist.getObject(part);
            if(childPlist != null)
                value = childPlist.getFloat(key);
        }
        return value;
    }
    
    public static int   getInt(String part, String key) {
        int value = 0;
        if(debugPlist != null && !isEmpty(part) && !isEmpty(key)) {
            PlistValue childPlist = (PlistValue)debugPlist.getObject(part);
            if(childPlist != null)
                value = childPlist.getInt(key);
        }
        return value;
    }
    
    public static String   getString(String part, String key) {
        String value = null;
        if(debugPlist != null && !isEmpty(part) && !isEmpty(key)) {
            PlistValue childPlist = (PlistValue)debugPlist.getObject(part);
            if(childPlist != null)
                value = childPlist.getString(key);
        }
        return value;
    }
    
    public static boolean   getBool(String part, String key) {
        boolean value = false;
        if(debugPlist != null && !isEmpty(part) && !isEmpty(key)) {
            PlistValue childPlist = (PlistValue)debugPlist.getObject(part);
            if(childPlist != null)
                value = childPlist.getBoolean(key);
        }
        return value;
    }
    
    /**
     * keepFolder false keeps the result directory itself and deletes everything inside it;
     * exceptions are only printed.
     */
    public static void   clearResults() {
        try {
            deleteRecursive(new File(resultDir), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static String    getImagePath(int index) {
        // Gives null when no scan result exists or the index is at or past the end.
        return (imagePaths != null) && (index<imagePaths.size()) ? imagePaths.get(index) : null;
    }
    
    private static boolean isEmpty(String str) {
        // Null and zero-length strings both count as empty.
        return (str == null || str.length()<=0 || str.equals(""));
    }
    
    /**
     * Walks depth first, adding image files from subdirectories before later siblings, in the
     * order listFiles gives them.
     */
    private static List<String> scanImages(String path) {
        if(isEmpty(path))
            return null;
        List<String> paths = null;
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null for an unreadable directory, which makes the whole scan null
            // rather than partial.
            if(files == null)
                return null;
            paths = new ArrayList<String>();
            for (int i = 0; i < files.length; i++) {
                if (files[i].exists() && files[i].isDirectory()) {
                    List<String> morePaths = scanImages(files[i].getPath());
                    // Null or empty results from subdirectories are skipped, not added.
                    for(int j=0; (morePaths != null) && (!morePaths.isEmpty()) && (j<morePaths.size()); j++)
                        paths.add(morePaths.get(j));
                } else if(files[i].exists() && files[i].isFile() && isImageFile(files[i].getPath())) {
                    paths.add(files[i].getPath());
                }
            }
        }
        return paths;
    }
    
    public static void configure(String imageDir, String resultDir, String plistPath)
    {
        if(!EffectDebugConfig.imageDir.equals(imageDir))
            EffectDebugConfig.imageDir = imageDir;
        if(!EffectDebugConfig.resultDir.equals(resultDir))
            EffectDebugConfig.resultDir = resultDir;
        if(!EffectDebugConfig.debugPlistPath.equals(plistPath))
            EffectDebugConfig.debugPlistPath = plistPath;
        // Directories are created before scanning, so a new image directory scans to an empty list
        // rather than null.
        File result = new File(EffectDebugConfig.resultDir);
        if(!result.exists())
            result.mkdirs();
        File image = new File(EffectDebugConfig.imageDir);
        if(!image.exists())
            image.mkdirs();
        // The cast holds because scanImages builds an ArrayList or returns null.
        EffectDebugConfig.imagePaths = (ArrayList<String>)scanImages(imageDir);
        EffectDebugConfig.debugPlist = new PlistParser().parse(plistPath, null);
        // a root array holding a single entry is unwrapped to that entry
        if(debugPlist != null && debugPlist.getType() == PlistValue.ValueType.TYPE_ARRAY &&
           debugPlist.size() == 1)
            debugPlist = (PlistValue)debugPlist.getItem(0);
    }
    
    static {
        try {
            // Static initializers run in text order, so the default path fields above are already
            // set here.
            configure(getImageDir(), getResultDir(), debugPlistPath);
        } catch (Throwable t) {
            // the debug configuration is optional
        }
    }
    
    private static boolean isImageFile(String path) {
        // The extension is the text after the last dot, lowercased: "IMG_01.JPG" gives "jpg" and
        // matches; with no dot lastIndexOf gives -1, so the whole path is compared.
        String imgeType = path.substring(path.lastIndexOf(".") + 1,
            path.length()).toLowerCase();
        return imgeType.equals("jpg") || imgeType.equals("png")
            || imgeType.equals("jpeg") || imgeType.equals("gif")
            || imgeType.equals("bmp") || imgeType.equals("webp");
    }
    
    /**
     * Returns false for null or missing input. For a file it returns the delete result, and for a
     * directory it always returns true. Nested directories get keepFolder true, which empties
     * them and then calls delete() on them, ignoring its result.
     */
    private static boolean deleteRecursive(File file, boolean keepFolder) {
        if(file == null || !file.exists())
            return false;
        if(file.isFile())
            return file.delete();
        else if(file.isDirectory()) {
            if(keepFolder) {
                // Recursing with keepFolder false empties the directory first, since File.delete
                // cannot remove a non-empty directory.
                deleteRecursive(file, false);
                file.delete();
            }
            else {
                File[] files = file.listFiles();
                // Children are deleted with keepFolder true, so subdirectories are emptied and
                // then removed, while this directory stays.
                for(File child : files)
                    deleteRecursive(child, true);
            }
        }
        return true;
    }
}
