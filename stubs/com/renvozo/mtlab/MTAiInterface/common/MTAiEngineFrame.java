/* Stand-in for the AI engine's input frame: the picture the engine's modules read. */
package com.renvozo.mtlab.MTAiInterface.common;

public class MTAiEngineFrame {
    public MTAiEngineImage colorImage;
    /** The skin detector's UV-light and polarised-light photos (skin-micro module). */
    public MTAiEngineImage colorImageUV;
    public MTAiEngineImage colorImagePL;
    public boolean captureFrame;
}
