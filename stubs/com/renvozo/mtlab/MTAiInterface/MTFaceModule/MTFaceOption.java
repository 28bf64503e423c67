/* Stand-in for the AI engine's face-module options: the detection bit mask and mode the caller sets. */
package com.renvozo.mtlab.MTAiInterface.MTFaceModule;

public class MTFaceOption {
    public long option;
    public int mode;
    public int glassIntervalFrame;
    public boolean faceActionIndependent;
}
