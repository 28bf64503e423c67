/*
 * Gathers device, OS, app and SDK details into one shared record and exposes them as string maps.
 * getInstance builds the single instance on its first call. It fills the fields from Build, fixed
 * SDK constants, PackageManager lookups through RPSDK.getContext() and a /proc/cpuinfo scan. The
 * memory and liveness fields stay empty strings until collect() runs on that instance. toMap and
 * toTopMap copy the same sixteen fields under camelCase or snake_case keys, so call collect()
 * before either map if those values are wanted.
 */
package com.alibaba.security.rp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.RPSDK;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class RPDeviceOption {
    public String appName = new String("");
    public String appVersion = new String("");
    public String cpuArch = new String("");
    public String supportNeon = new String("");
    public String mobileModel = new String("");
    public String manufacturer = new String("");
    public String osName = new String("");
    public String osVersion = new String("");
    public String rpSdkName = new String("");
    public String rpSdkVersion = new String("");
    public String clientType = new String("");
    public String livenessSdkName = new String("");
    public String livenessSdkVersion = new String("");
    public String availableMemory = new String("");
    public String totalMemory = new String("");
    public String appPackName = new String("");

    /**
     * Shared instance created by getInstance; later calls return this same object with the values
     * read at first call.
     */
    static RPDeviceOption _deviceInst = null;

    public static RPDeviceOption getInstance() {
        // On first call RPSDK.getContext() must already return a usable context, because the
        // package name, label and version are read through it.
        if (_deviceInst == null) {
            _deviceInst = new RPDeviceOption();
            _deviceInst.cpuArch = getCpuName();
            _deviceInst.mobileModel = Build.MODEL;
            _deviceInst.manufacturer = Build.MANUFACTURER;
            _deviceInst.osName = "Android";
            _deviceInst.osVersion = Build.VERSION.RELEASE;
            _deviceInst.rpSdkName = "rpsdk";
            _deviceInst.rpSdkVersion = "3.0.0.2";
            _deviceInst.clientType = "H5";
            _deviceInst.appName = getApplicationName();
            _deviceInst.appVersion = getAppVersion();
            _deviceInst.appPackName = RPSDK.getContext().getPackageName();
            _deviceInst.supportNeon = getSupportNEON() ? "Yes" : "No";
        }
        return _deviceInst;
    }

    /**
     * On API 21 and above, joins the supported ABIs in Build's order with a trailing ';', e.g.
     * {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a;armeabi-v7a;". Older releases report the single
     * Build.CPU_ABI value with no separator.
     */
    public static String getCpuName() {
        String cpuInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] supportedABIS = Build.SUPPORTED_ABIS;
            StringBuffer stringBuffer = new StringBuffer();
            if (supportedABIS != null) {
                for(int i = 0; i< supportedABIS.length;i++) {
                    stringBuffer.append(supportedABIS[i]);
                    stringBuffer.append(";");
                }
            }
            cpuInfo = stringBuffer.toString();
        } else {
            cpuInfo = Build.CPU_ABI;
        }

        return cpuInfo;
    }

    /**
     * Looks for a cpuinfo line that, trimmed and lower-cased, starts with "features", and splits
     * it on single spaces. A token containing "neon" (32-bit ARM) or equal to "asimd" (the 64-bit
     * ARM name) gives true, e.g. "Features : fp asimd evtstrm". No such line, no matching token,
     * or an exception while reading gives false, and the exception is logged.
     */
    public static boolean getSupportNEON(){
        try {
            InputStream fis = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(ir);
            String nameProcessor = "features";
            try {
                while (true) {
                    String line = br.readLine();
                    if (line == null)
                        break;

                    String lowerLine = line.trim().toLowerCase();
                    if (!lowerLine.startsWith(nameProcessor))
                        continue;

                    // only the first "features" line is inspected
                    String[] values = lowerLine.split(" ");
                    for (String value : values) {
                        if (value.contains("neon")) {
                            return true;
                        } else if ("asimd".equals(value)) {
                            return true;
                        }
                    }
                    break;
                }
            } finally {
                br.close();
                ir.close();
                fis.close();
            }
        } catch (Exception e) {
            Log.e("RPSDKLOG", e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Returns null if there is no package manager, "" if the package lookup fails, and otherwise
     * the app's versionName.
     */
    public static String getAppVersion() {
        PackageManager pm = null;
        PackageInfo packageInfo = null;

        try {
            pm = RPSDK.getContext().getPackageManager();
            if (pm == null)
                return null;

            packageInfo = pm.getPackageInfo(RPSDK.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e("RPSDKLOG", ex.getLocalizedMessage());
        }

        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * Same lookup as getAppVersion but resolves the user-visible label. A failed package lookup is
     * swallowed and gives "", and a missing package manager gives null.
     */
    public static String getApplicationName() {
        ApplicationInfo applicationInfo = null;
        PackageManager pm = null;

        try {
            pm = RPSDK.getContext().getPackageManager();
            if (pm == null)
                return null;
            applicationInfo = pm.getApplicationInfo(RPSDK.getContext().getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException ex) {
        }

        return applicationInfo != null ? (String)pm.getApplicationLabel(applicationInfo) : "";
    }

    /**
     * Available system RAM in bytes from ActivityManager, or 0 when that service is unavailable.
     */
    private long getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null) {
            return 0;
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Reads only the first line of /proc/meminfo, expected to be "MemTotal: <n> kB", strips every
     * non-digit and converts kB to bytes: "MemTotal:  3869412 kB" gives 3869412 * 1024 =
     * 3962277888. An IOException gives 0.
     */
    public long getTotalMemorySize(Context context) {
        FileReader localFileReader = null;
        try {
            localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2048);
            String meminfoStr = localBufferedReader.readLine();
            String memTotalStr = meminfoStr.substring(meminfoStr.indexOf("MemTotal:"));
            localBufferedReader.close();
            return Long.parseLong(memTotalStr.replaceAll("\\D+","")) * 1024;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Fills the fields getInstance leaves empty. The memory values pass through double, so they
     * are stored in Java's double text form, e.g. 3962277888 becomes "3.962277888E9" and 0 becomes
     * "0.0".
     */
    public void collect() {
        double availMem = getAvailableMemory(RPSDK.getContext());
        double totalMem = getTotalMemorySize(RPSDK.getContext());
        availableMemory = String.valueOf(availMem);
        totalMemory = String.valueOf(totalMem);
        boolean hasClass = true;
        // Probes for the face-auth Setting class by name. Only when that class loads is
        // AuthContext.getVersion() read; otherwise the version stays "", and the name is the same
        // in both branches.
        try{
            Class.forName("com.alibaba.security.biometrics.face.auth.Setting");
        }catch (ClassNotFoundException e) {
            hasClass = false;
        }

        if (hasClass) {
            livenessSdkName = "Hisign";
            livenessSdkVersion = AuthContext.getVersion();
        } else {
            livenessSdkName = "Hisign";
            livenessSdkVersion = "";
        }
    }

    /**
     * Builds a new HashMap on every call, keyed by the camelCase field names.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appName", appName);
        map.put("appVersion", appVersion);
        map.put("appPackName", appPackName);
        map.put("cpuArch", cpuArch);
        map.put("supportNeon", supportNeon);
        map.put("mobileModel", mobileModel);
        map.put("manufacturer", manufacturer);
        map.put("osName", osName);
        map.put("osVersion", osVersion);
        map.put("rpSdkName", rpSdkName);
        map.put("rpSdkVersion", rpSdkVersion);
        map.put("clientType", clientType);
        map.put("livenessSdkName", livenessSdkName);
        map.put("livenessSdkVersion", livenessSdkVersion);
        map.put("availableMemory", availableMemory);
        map.put("totalMemory", totalMemory);
        return map;
    }
    /**
     * Holds the same values as toMap, with snake_case keys instead, e.g. appPackName becomes
     * "app_pack_name".
     */
    public Map<String, String> toTopMap() {
        Map<String, String> map = new HashMap<>();
        map.put("app_name", appName);
        map.put("app_version", appVersion);
        map.put("app_pack_name", appPackName);
        map.put("cpu_arch", cpuArch);
        map.put("support_neon", supportNeon);
        map.put("mobile_model", mobileModel);
        map.put("manufacturer", manufacturer);
        map.put("os_name", osName);
        map.put("os_version", osVersion);
        map.put("rp_sdk_name", rpSdkName);
        map.put("rp_sdk_version", rpSdkVersion);
        map.put("client_type", clientType);
        map.put("liveness_sdk_name", livenessSdkName);
        map.put("liveness_sdk_version", livenessSdkVersion);
        map.put("available_memory", availableMemory);
        map.put("total_memory", totalMemory);
        return map;
    }
}
