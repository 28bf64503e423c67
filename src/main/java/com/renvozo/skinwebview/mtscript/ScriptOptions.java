/*
 * Holds two flags, enabled and async, both false unless set.
 */
package com.renvozo.skinwebview.mtscript;

public final class ScriptOptions {
    public boolean enabled;
    public boolean async;
}
