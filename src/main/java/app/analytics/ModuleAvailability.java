/*
 * Answers, per optional module, whether its classes can be resolved in this process, and remembers
 * the answer. Each check names the module's classes as class literals inside a try block: if a
 * class is missing, resolving it throws, the catch records false, and otherwise the flag becomes
 * true. The flags start null, meaning not yet checked, so each check runs on its first call and
 * later calls return the cached value. Classes that resolve are kept in a shared set, and
 * additions to it hold the class monitor.
 */
package app.analytics;

import android.support.annotation.GuardedBy;
import android.support.annotation.RestrictTo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.renvozo.library.abtesting.ABTestingManager;
import com.renvozo.library.analytics.Analytics;
import com.renvozo.library.analytics.extend.TeemoExtend;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks which optional modules are present at runtime.
 * Referencing a missing class throws, which marks the module as unavailable.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ModuleAvailability {
    @GuardedBy("RuntimeModules")
    private static final Set<Class> loadedClasses = new HashSet<>(10);

    /**
     * Null means not checked yet; true or false is the cached result of the first check.
     */
    private static Boolean advertisingIdAvailable = null;
    private static Boolean teemoAvailable = null;
    private static Boolean firebaseAvailable = null;
    private static Boolean extendAvailable = null;
    private static Boolean abTestingAvailable = null;

    private ModuleAvailability() {
        // Throws so that not even reflection can create an instance; all members are static.
        throw new UnsupportedOperationException();
    }

    /**
     * Check if Firebase analytics and its connector are in the classpath.
     */
    public static boolean isFirebaseAvailable() {
        if (firebaseAvailable == null) {
            // Catches Throwable rather than Exception because a missing class surfaces as an
            // Error, such as NoClassDefFoundError.
            try {
                synchronized (ModuleAvailability.class) {
                    loadedClasses.add(FirebaseAnalytics.class);
                    loadedClasses.add(AnalyticsConnector.class);
                    loadedClasses.add(AnalyticsConnectorImpl.class);
                }
                firebaseAvailable = true;
            } catch (Throwable e) {
                firebaseAvailable = false;
            }
        }
        return firebaseAvailable;
    }

    /**
     * Check if the AdvertisingId client is in the classpath.
     */
    public static boolean isAdvertisingIdAvailable() {
        if (advertisingIdAvailable == null) {
            try {
                synchronized (ModuleAvailability.class) {
                    loadedClasses.add(AdvertisingIdClient.class);
                    loadedClasses.add(AdvertisingIdClient.Info.class);
                }
                advertisingIdAvailable = true;
            } catch (Throwable e) {
                advertisingIdAvailable = false;
            }
        }
        return advertisingIdAvailable;
    }

    /**
     * Check if the ab-testing module and TeemoExtend are in the classpath.
     */
    public static boolean isAbTestingAvailable() {
        if (abTestingAvailable == null) {
            try {
                synchronized (ModuleAvailability.class) {
                    // Both the extension class and the A/B testing manager must resolve; if either
                    // is missing, the module counts as unavailable.
                    loadedClasses.add(TeemoExtend.class);
                    loadedClasses.add(ABTestingManager.class);
                }
                abTestingAvailable = true;
            } catch (Throwable e) {
                abTestingAvailable = false;
            }
        }
        return abTestingAvailable;
    }

    /**
     * Check if the core analytics module is in the classpath.
     */
    public static boolean isTeemoAvailable() {
        if (teemoAvailable == null) {
            try {
                synchronized (ModuleAvailability.class) {
                    loadedClasses.add(Analytics.class);
                }
                teemoAvailable = true;
            } catch (Throwable e) {
                teemoAvailable = false;
            }
        }
        return teemoAvailable;
    }
}
