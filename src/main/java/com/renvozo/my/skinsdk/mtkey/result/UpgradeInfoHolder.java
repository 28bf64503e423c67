/*
 * Process-wide single slot for the most recently obtained OTA upgrade description, reached through
 * the nested instance holder.
 */
package com.renvozo.my.skinsdk.mtkey.result;

import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;

public final class UpgradeInfoHolder {

    /**
     * Null until a caller assigns it.
     */
    public OTAUpgradeBin upgradeBin;

    public static final class UpgradeInfoInstance {

        private static final UpgradeInfoHolder instance = new UpgradeInfoHolder();

        public static UpgradeInfoHolder getInstance() {
            return instance;
        }
    }
}
