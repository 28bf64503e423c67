/*
 * Backs the A/B testing contract with the ABTestingManager library, reading the configuration from
 * it and reporting which experiment ids are active.
 */
package app.analytics.abtesting;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.SparseBooleanArray;

import com.renvozo.library.abtesting.ABTestingManager;

import org.json.JSONObject;

/**
 * 实验相关.
 */
public class AbTestingProviderImpl implements AbTestingProvider {
    private final Context context;

    public AbTestingProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    @WorkerThread
    @Nullable
    public AbTestingConfig getConfig() {
        // Any failure, from a missing library class to malformed JSON, is swallowed and yields
        // null, as does a null or empty codes string.
        try {
            String abTestingCodes = ABTestingManager.getABTestingCodes(context);
            if (abTestingCodes != null && abTestingCodes.length() > 0) {
                return new AbTestingConfig(new JSONObject(abTestingCodes));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public void setActiveIds(@Nullable String ids) {
        if (ids != null) {
            try {
                // Splits on a comma plus any whitespace after it, so "12, 34,56" gives 12, 34 and
                // 56. A single unparseable or empty piece throws inside the try, and then the
                // manager is not called at all.
                String[] split = ids.split(",\\s*"); //split ",blah, blah"
                if (split.length > 0) {
                    SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(split.length);
                    for (int i = 0; i < split.length; i++) {
                        sparseBooleanArray.put(Integer.parseInt(split[i]), true);
                    }
                    ABTestingManager.setIsInABTesting(context, sparseBooleanArray);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
