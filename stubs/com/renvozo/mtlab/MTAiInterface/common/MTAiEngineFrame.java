/* Stand-in for the AI engine's input frame: the picture the engine's modules read. */
package com.renvozo.mtlab.MTAiInterface.common;

public class MTAiEngineFrame {
    public MTAiEngineImage colorImage;
    public boolean captureFrame;
}
