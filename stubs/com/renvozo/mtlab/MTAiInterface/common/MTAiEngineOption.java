/*
 * Stand-in for the AI engine's module option base (native): each module's options keep a native
 * instance and copy their fields to it; with no native engine here, the modules' own classes hold
 * their fields and the engine stand-in reads them.
 */
package com.renvozo.mtlab.MTAiInterface.common;

public abstract class MTAiEngineOption {

    public abstract long getNativeInstance();

    public abstract void syncOption();

    public abstract void clearOption();

    public abstract int detectorType();
}
