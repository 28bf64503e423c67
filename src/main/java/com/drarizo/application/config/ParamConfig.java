/*
 * Holds two int settings and a nested group of parameter key strings as compile-time constants,
 * all read statically.
 */
package com.drarizo.application.config;

public class ParamConfig {
    public static final int SCHEMA_VERSION = 3;
    public static final int PARAM_MODE = 2;

    /**
     * Each key is lower-case text, matched character for character wherever it serves as a key.
     */
    public class ParamKeys {
        public static final String KEY_SERVER_NO = "serverno";
        public static final String KEY_MOBILE = "mobile";
        public static final String KEY_ORDER_ID = "orderid";
        public static final String KEY_ORDER_NO = "orderno";
        public static final String KEY_CUSTOMER_NO = "customerno";
        public static final String KEY_CUSTOMER_ID = "customerid";
        public static final String KEY_MESSAGE_ID = "messageid";
        public static final String KEY_MOBILE_PERSON_ID = "mobilepersonid";

    }
}
