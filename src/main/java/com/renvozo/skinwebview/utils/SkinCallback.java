/*
 * Declares an empty callback interface with no methods to implement.
 */
package com.renvozo.skinwebview.utils;

public interface SkinCallback {

}
