/*
 * Looks up app resources by name rather than by generated id, for the bool, integer, string and
 * xml types, in the context's own package. Each getter returns null when resources are absent, the
 * name is unknown or reading it throws. Callers must therefore treat null as "not configured".
 */
package com.renvozo.remote.common.device;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ResourceReader {

    public static @Nullable
    Boolean getBooleanResource(@NonNull Context context, @NonNull String resName) {
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }

        // getIdentifier returns 0 when this package has no bool named resName, which leads
        // straight to the null return.
        int resId = resources.getIdentifier(resName, "bool", context.getPackageName());
        if (resId != 0) {
            try {
                // Any exception while reading is swallowed and reported as null, the same as a
                // missing resource.
                return resources.getBoolean(resId);
            } catch (Exception ignored) {

            }
        }

        return null;
    }

    public static @Nullable
    Integer getIntegerResource(@NonNull Context context, @NonNull String resName) {
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }

        int resId = resources.getIdentifier(resName, "integer", context.getPackageName());
        if (resId != 0) {
            try {
                // Follows the same pattern as the boolean getter, with the lookup restricted to
                // the integer type.
                return resources.getInteger(resId);
            } catch (Exception ignored) {

            }
        }

        return null;
    }

    public static @Nullable
    String getStringResource(@NonNull Context context, @NonNull String resName) {
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }

        int resId = resources.getIdentifier(resName, "string", context.getPackageName());
        if (resId != 0) {
            try {
                return resources.getString(resId);
            } catch (Exception ignored) {

            }
        }

        return null;
    }

    public static @Nullable
    XmlResourceParser getXmlResource(@NonNull Context context, @NonNull String resName) {
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }

        int resId = resources.getIdentifier(resName, "xml", context.getPackageName());
        if (resId != 0) {
            try {
                // Returns an open parser, which the caller owns and closes when finished.
                return resources.getXml(resId);
            } catch (Exception ignored) {

            }
        }

        return null;
    }
}
