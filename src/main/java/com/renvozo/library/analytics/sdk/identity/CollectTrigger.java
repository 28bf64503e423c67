package com.renvozo.library.analytics.sdk.identity;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a call that makes the SDK collect or hand on identity data.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface CollectTrigger {
}
