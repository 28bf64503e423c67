// Stand-in for the security guard SDK's device id component (com.alibaba.wireless.security.open.umid), vendor code.
package com.alibaba.wireless.security.open.umid;

public interface IUMIDComponent {

    /** Readies the device id for the environment (0 online, 1 pre, 2 daily); answers 0 when done. */
    int initUMIDSync(int env);
}
