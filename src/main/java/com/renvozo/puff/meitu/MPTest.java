/*
 * Decides whether log output is on by reading a key=value file in the external storage root.
 * isPrintEnable asks findProperty for enableLog; findProperty locates the file through
 * findConfigFile, loads it with Properties and returns the value, or null when the file is absent
 * or reading fails.
 */
package com.renvozo.puff.meitu;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class MPTest {
    private static final String TEST_FILE = "ConfigForTest_INFO.xml";

    private static final String LOG_ENABLE = "enableLog";

    private static File findConfigFile() {
        final File storage = Environment.getExternalStorageDirectory();
        final File meta = new File(storage, TEST_FILE);
        // Returns null rather than a File when the config is absent, which findProperty treats as
        // an unset key.
        return !meta.exists() ? null : meta;
    }

    /**
     * 查询 SD 内的配置文件, 是否设置了参数
     *
     * @param name 设置文件中的 key
     */
    private static String findProperty(String name) {
        String result;
        FileInputStream ins = null;
        try {
            File config = findConfigFile();
            if (config == null) {
                return null;
            }

            ins = new FileInputStream(config);
            Properties properties = new Properties();
            // Properties.load parses key=value lines, not XML, whatever the file's extension.
            properties.load(ins);
            result = properties.getProperty(name);
        } catch (Throwable t) {
            // Do nothing
            result = null;
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }

        return result;
    }

    /**
     * 是否开启日志输出
     *
     * @return 根据是否在 SD 内部配置, 来决定是否开启日志输出
     */
    public static boolean isPrintEnable() {
        // Any non-empty value turns logging on, so enableLog=false still returns true; a missing
        // file, missing key or read error returns false.
        return !TextUtils.isEmpty(findProperty(LOG_ENABLE));
    }
}
