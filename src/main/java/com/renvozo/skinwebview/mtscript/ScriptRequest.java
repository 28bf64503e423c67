/*
 * Holds request params, a handler id, a timeout defaulting to 20000 and keepAlive defaulting to
 * false.
 */
package com.renvozo.skinwebview.mtscript;

import java.util.HashMap;

public final class ScriptRequest {
    public HashMap<String, String> params;
    public String handler;
    public int timeout = 20000;
    public boolean keepAlive = false;
}
