/*
 * Assembles, once per instance, the analytics pieces that the optional modules present at runtime
 * allow, with ModuleAvailability deciding what to build. The constructor builds a composite user
 * property handler, an A/B testing provider and a list of ID info providers, and the getters hand
 * out those same objects afterwards. Every builder reads context and executor, so those two fields
 * must be set before any builder runs.
 */
package app.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import app.analytics.abtesting.AbTestingProvider;
import app.analytics.abtesting.AbTestingProviderImpl;
import app.analytics.abtesting.NoOpAbTestingProvider;
import ads.id.info.IdInfoProvider;
import ads.id.info.firebase.FirebaseIdProvider;
import ads.id.info.provider.AdIdProvider;
import app.sdk.ads.id.info.gid.GidProvider;
import app.analytics.userproperty.AnalyticsUserPropertyStore;
import app.analytics.userproperty.CompositeUserPropertyHandler;
import app.analytics.userproperty.FirebaseUserPropertyHandler;
import app.analytics.userproperty.UserPropertyHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Builds the handlers and providers for the modules available at runtime.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AnalyticsManager {
    private final Context context;
    private final ExecutorService executor;
    private final UserPropertyHandler propertyHandler;
    private final AbTestingProvider abTesting;
    private final List<IdInfoProvider> abTestingProviders;

    /**
     * Assigns context and executor before calling the builders, since each builder passes them to
     * the objects it creates; running a builder first would hand those objects null.
     */
    public AnalyticsManager(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        propertyHandler = buildPropertyHandler();
        abTesting = buildAbTesting();
        abTestingProviders = buildAbTestingProviders();
    }

    /**
     * Firebase is added before the analytics store, so the composite forwards each call to
     * Firebase first. With neither module present the composite wraps an empty list, and every
     * call on it does nothing.
     */
    private UserPropertyHandler buildPropertyHandler() {
        List<UserPropertyHandler> handlers = new ArrayList<>(2);
        if (ModuleAvailability.isFirebaseAvailable()) {
            handlers.add(new FirebaseUserPropertyHandler(context));
        }
        if (ModuleAvailability.isTeemoAvailable()) {
            AnalyticsUserPropertyStore analyticsStore = new AnalyticsUserPropertyStore(context, executor);
            handlers.add(analyticsStore);
        }
        return new CompositeUserPropertyHandler(handlers);
    }

    /**
     * Order is Firebase, then GID, then advertising ID, for whichever modules are present; the
     * list is read-only, so a caller that tries to add or remove gets an exception.
     */
    private List<IdInfoProvider> buildAbTestingProviders() {
        List<IdInfoProvider> providers = new ArrayList<>(3);
        if (ModuleAvailability.isFirebaseAvailable()) {
            providers.add(new FirebaseIdProvider(context, executor));
        }
        if (ModuleAvailability.isTeemoAvailable()) {
            providers.add(new GidProvider(context, executor));
        }
        if (ModuleAvailability.isAdvertisingIdAvailable()) {
            providers.add(new AdIdProvider(context, executor));
        }
        return Collections.unmodifiableList(providers);
    }

    /**
     * Falls back to the no-op provider, so getAbTesting never returns null, and isEnabled tells
     * callers which of the two they got.
     */
    private AbTestingProvider buildAbTesting() {
        return ModuleAvailability.isAbTestingAvailable() ?
                new AbTestingProviderImpl(context)
                : new NoOpAbTestingProvider();
    }

    public UserPropertyHandler getPropertyHandler() {
        return propertyHandler;
    }

    public List<IdInfoProvider> getAbTestingProviders() {
        return abTestingProviders;
    }

    @NonNull
    public AbTestingProvider getAbTesting() {
        return abTesting;
    }
}
