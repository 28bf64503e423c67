/*
 * Empty serializable, cloneable base for data classes, kept through code shrinking.
 */
package com.renvozo.my.skinsdk.common;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseBean implements Serializable, Cloneable{
}
