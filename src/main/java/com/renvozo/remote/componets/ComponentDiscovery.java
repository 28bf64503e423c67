/*
 * Discovers registered configs by reading the metadata declared for RemoteDiscoveryService.
 * ofContext pairs a context with a metadata-backed lookup, and getRegistrars runs that lookup on
 * every call with no caching. The lookup is an interface, so another source can be injected
 * through the package-private constructor.
 */
package com.renvozo.remote.componets;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组件发现，通过服务的 metadata 获得已注册的组件配置。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ComponentDiscovery<T> {

    private static final String TAG = "ComponentDiscovery";
    private static final String PREFIX = "com.renvozo.remote.config:";

    /**
     * This is the strategy that turns the held component into pairs of config name and version.
     */
    private final RegistrarLookup<T, Pair<String, Integer>> lookup;
    private final T component;

    @VisibleForTesting
    interface RegistrarLookup<T, R> {
        @NonNull List<R> lookup(T target);
    }

    private static class ServiceMetadataSource implements RegistrarLookup<Context, Pair<String, Integer>> {

        private final Class<? extends Service> serviceClass;

        /**
         * Logs a warning and returns null when the package manager, the service entry or the
         * package cannot be found. The caller maps null to an empty list.
         */
        private Bundle loadMetadata(Context context) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w(TAG, "Context has no PackageManager.");
                    return null;
                }

                final ComponentName componentName = new ComponentName(context, serviceClass);
                // GET_META_DATA is required, because without it the returned info carries no
                // metaData bundle.
                final ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
                if (serviceInfo == null) {
                    Log.w(TAG, serviceClass + " has no service info.");
                    return null;
                }

                return serviceInfo.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "Application info not found.");
                return null;
            }
        }

        private ServiceMetadataSource(Class<? extends Service> serviceClass) {
            this.serviceClass = serviceClass;
        }

        @Override
        public List<Pair<String, Integer>> lookup(final Context context) {
            Bundle metadata = loadMetadata(context);
            if (metadata == null) {
                Log.w(TAG, "Could not retrieve metadata, returning empty list of registrars.");
                return Collections.emptyList();
            }

            // Sized to the total number of metadata entries as an upper bound, since keys without
            // the prefix are dropped.
            List<Pair<String, Integer>> applications = new ArrayList<>(metadata.size());
            for (String key : metadata.keySet()) {
                if (key != null && key.startsWith(PREFIX)) {
                    // For example, the key com.renvozo.remote.config:sync with int value 3 becomes
                    // the pair (sync, 3). A key equal to the bare prefix leaves an empty name and
                    // is skipped.
                    String applicationConfig = key.substring(PREFIX.length());
                    if (!TextUtils.isEmpty(applicationConfig)) {
                        // A zero or non-integer value reads as 0 and is stored as a null version,
                        // so 0 never appears as a real version.
                        int version = metadata.getInt(key, 0);
                        Pair<String, Integer> application = Pair.create(applicationConfig,
                                (version != 0 ? version : null));
                        applications.add(application);
                    }
                }
            }

            return applications;
        }
    }

    @VisibleForTesting
    ComponentDiscovery(T component, RegistrarLookup<T, Pair<String, Integer>> lookup) {
        this.component = component;
        this.lookup = lookup;
    }

    /**
     * Creates a new instance of {@code ComponentDiscovery} that reads the metadata
     * of {@link RemoteDiscoveryService} from a context.
     */
    public static ComponentDiscovery<Context> ofContext(final Context context) {
        return new ComponentDiscovery<Context>(
                context, new ServiceMetadataSource(RemoteDiscoveryService.class));
    }

    /**
     * Returns the config names and versions found in the service metadata.
     */
    public List<Pair<String, Integer>> getRegistrars() {
        return lookup.lookup(component);
    }
}
