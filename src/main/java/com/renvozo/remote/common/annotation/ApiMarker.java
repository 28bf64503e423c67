/*
 * Declares an empty marker annotation for types, fields, methods and constructors, restricted to
 * the library group.
 */
package com.renvozo.remote.common.annotation;

import android.support.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public @interface ApiMarker {

}
