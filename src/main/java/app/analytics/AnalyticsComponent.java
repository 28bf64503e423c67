/*
 * Declares an empty package-private marker interface limited to the library group.
 */
package app.analytics;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface AnalyticsComponent {
}
