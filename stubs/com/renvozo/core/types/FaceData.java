/* Stand-in for the effect core's native face data (a vendor SDK, not served): nativeInstance() is 0, as no native core is loaded. */
package com.renvozo.core.types;

public class FaceData {

    public long nativeInstance() {
        return 0L;
    }
}
