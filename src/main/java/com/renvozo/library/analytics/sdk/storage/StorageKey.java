/*
 * Declares the fixed set of typed setting keys. Each constant pairs a key string with a shared
 * flag, a default value and the value's class. The constructor is private, so only these constants
 * exist. Only the constants from EMPTY through DEVICE_ANDROID_ID are flagged shared; all others
 * are not.
 */
package com.renvozo.library.analytics.sdk.storage;

/**
 * 配置键值
 *
 * @param <Type> 配置值的类型
 */
@SuppressWarnings("unused")
public class StorageKey<Type>
{
    // 记录 配置 文件的版本
    public static final StorageKey<Long> PREFS_VERSION_SHARED = new StorageKey<>("PREFS_V_SHARED", false, 0L, Long.class);

    public static final StorageKey<String> EMPTY = new StorageKey<>("", true, null, String.class);

    // D_IMEI D_MAC D_ANDROID_ID 设备信息
    public static final StorageKey<String> DEVICE_IMEI = new StorageKey<>("D_IMEI", true, null, String.class);
    public static final StorageKey<String> DEVICE_EMPTY = new StorageKey<>("", true, null, String.class);
    /**
     * Shared and with a null default, like the other device keys around it.
     */
    public static final StorageKey<String> DEVICE_SERIAL = new StorageKey<>("D_SERIAL", true, null, String.class);
    public static final StorageKey<String> DEVICE_SECONDARY_ID = new StorageKey<>("D_SECONDARY_ID", true, null, String.class);
    // 设备ID信息
    public static final StorageKey<String> GID_INFO = new StorageKey<>("GID_INFO", true, null, String.class);
    public static final StorageKey<String> DEVICE_MAC = new StorageKey<>("D_MAC", true, null, String.class);
    public static final StorageKey<String> DEVICE_ANDROID_ID = new StorageKey<>("D_ANDROID_ID", true, null, String.class);

    // 开关变量
    public static final StorageKey<String> SWITCHER = new StorageKey<>("SWITCHER", false, "", String.class);
    // 上次获取全量APP数据时间
    public static final StorageKey<Long> LAST_TIME_GET_APPS = new StorageKey<>("LAST_TIME_GET_APPS", false, 0L, Long.class);
    // 上次启动时间
    public static final StorageKey<Long> LAST_TIME_LAUNCH_STARTED = new StorageKey<>("LAST_TIME_LAUNCH_STARTED", false, 0L, Long.class);
    // 云策略配置
    public static final StorageKey<String> CLOUD_CONTROL = new StorageKey<>("CLOUD_CONTROL", false, "", String.class);
    // 紧急的云策略配置
    public static final StorageKey<String> EMERGENCY_CLOUD_CONTROL = new StorageKey<>("EMERGENCY_CLOUD_CONTROL", false, "", String.class);

    // O_IMEI O_MAC O_ANDROID_ID 历史设备信息
    public static final StorageKey<String> OLD_IMEI = new StorageKey<>("O_IMEI", false, null, String.class);
    public static final StorageKey<String> PLACEHOLDER_A = new StorageKey<>("", false, null, String.class);
    /**
     * Unlike the D_ device keys above, the O_ keys are not shared, and their defaults are null.
     */
    public static final StorageKey<String> OLD_MAC = new StorageKey<>("O_MAC", false, null, String.class);
    public static final StorageKey<String> OLD_ANDROID_ID = new StorageKey<>("O_ANDROID_ID", false, null, String.class);
    public static final StorageKey<String> PLACEHOLDER_B = new StorageKey<>("", false, null, String.class);

    //是否迁移过老设备ID数据
    public static final StorageKey<Boolean> IS_MIGRATED_BEFORE_3 = new StorageKey<>("IS_MIGRATED_BEFORE_3", false, false, Boolean.class);

    // AB测试唯一值
    public static final StorageKey<String> AB_UUID = new StorageKey<>("AB_UUID", false, null, String.class);

    /**
     * Package-private so the storage classes in this package can read the key descriptors
     * directly.
     */
    String key;
    boolean shared;
    /**
     * Null for most String keys; Long keys default to 0L and the Boolean key defaults to false.
     */
    Type defaultValue;
    /**
     * Type is erased at run time, so this Class is the only run-time record of the value type.
     */
    Class<Type> valueClass;

    /**
     * The shared Type parameter makes the compiler check that defaultValue matches valueClass, for
     * example 0L with Long.class.
     */
    private StorageKey(String key, boolean shared, Type defaultValue, Class<Type> valueClass)
    {
        this.key = key;
        this.shared = shared;
        this.defaultValue = defaultValue;
        this.valueClass = valueClass;
    }
}
