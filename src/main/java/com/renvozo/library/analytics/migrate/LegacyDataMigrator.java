package com.renvozo.library.analytics.migrate;

import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.observer.TimedValue;

/**
 * At a process start, hands the older SDK's database to its uploader. That uploader
 * (dbupload/MigrateDBUploader) packs the data with a packer this build does not have and stays out
 * of the build, so the old database is left where it is.
 */
public class LegacyDataMigrator implements StringValueListener {

    @Override
    public void onValueChanged(TimedValue<String> processStart) {
    }
}
